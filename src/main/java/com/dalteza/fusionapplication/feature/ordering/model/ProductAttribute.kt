/*
 * A nullable id, name and value triple; @Parcelize generates its Parcel code.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class ProductAttribute(val id: String?, val name: String?, val value: String?) : Parcelable, Serializable
