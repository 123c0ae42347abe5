package com.dalteza.fusionapplication.feature.braxos
