/*
 * A parcelable id and label pair that can travel in Intent or Bundle extras.
 */
package com.dalteza.fusionapplication.data.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(val id: Int, val label: String) : Parcelable
