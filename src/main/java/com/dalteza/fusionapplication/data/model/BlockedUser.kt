/*
 * Parcelable subtype of TelecommandData that carries a single data string.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class BlockedUser(val data:String) : TelecommandData(), Parcelable
