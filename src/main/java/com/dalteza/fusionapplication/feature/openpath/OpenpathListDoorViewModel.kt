package com.dalteza.fusionapplication.feature.openpath
