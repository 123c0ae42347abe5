/*
 * Holds a process-wide Context that must be assigned before any read.
 */
package com.dalteza.fusionapplication.common.base

import android.content.Context

object ContextWrapper {
    lateinit var appContext: Context
}
