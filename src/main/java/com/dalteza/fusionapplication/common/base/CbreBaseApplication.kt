package com.dalteza.fusionapplication.common.base

import android.app.Application

/** Base of the app's Application; the Hilt application extends it. */
abstract class CbreBaseApplication : Application()
