/*
 * Sealed, parcelable root type whose subclasses hold telecommand payloads.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable

sealed class TelecommandData : Parcelable
