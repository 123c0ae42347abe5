/*
 * Parcelable record of one captured field: its id, plus a text value, options or file ids.
 */
package com.dalteza.fusionapplication.feature.payment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CaptureFieldsModel(
    val id: String,
    val value: String?,
    val options: List<CaptureFieldsOption>?,
    val files: List<Long>? = null,
) : Parcelable
