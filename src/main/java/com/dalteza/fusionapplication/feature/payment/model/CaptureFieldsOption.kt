/*
 * Parcelable option name and quantity, with the quantity stored as text.
 */
package com.dalteza.fusionapplication.feature.payment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CaptureFieldsOption(
    val name: String,
    val quantity: String
) : Parcelable
