/*
 * Empty FileProvider subclass that adds no behavior of its own.
 */
package com.dalteza.fusionapplication.common

import androidx.core.content.FileProvider

class CbreFileProvider : FileProvider()
