/*
 * One labelled size and price; Parcelize generates its Parcelable implementation for Android
 * bundles.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Price(
    val label: String,
    val size: String,
    val price: Float,
) : Parcelable, Serializable
