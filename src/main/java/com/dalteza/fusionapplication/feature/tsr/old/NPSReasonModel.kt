/*
 * Parcelable holder for a nullable list of NPS reason strings.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class NPSReasonModel(
    @JvmField
    val listNSPReason: ArrayList<String>?,
) : Parcelable
