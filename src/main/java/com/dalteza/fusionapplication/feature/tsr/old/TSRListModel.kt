/*
 * Groups TSR entries under an optional title as a Parcelable, so a titled section can be passed as
 * a whole.
 */
package com.dalteza.fusionapplication.feature.tsr.old

import android.os.Parcelable

import kotlin.jvm.JvmField

import kotlinx.parcelize.Parcelize

@Parcelize
class TSRListModel(
    @JvmField var tsrTitle: String?,
    @JvmField var listTSRData: ArrayList<TSRListDataModel>?
) : Parcelable
