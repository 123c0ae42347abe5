/*
 * Holds one policy entry as parsed by Gson, with nullable text fields, and converts it to a Policy
 * or VendorPolicy only when isValid accepts its id; otherwise the converters return null.
 */
package com.dalteza.fusionapplication.feature.legal.model

import android.os.Parcelable
import com.dalteza.fusionapplication.utility.JavaUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PolicyUnit(
    @SerializedName("id")
    val id: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("mandatory")
    val mandatory: Boolean,
    @SerializedName("enforce")
    val enforce: Boolean,
    @SerializedName("status")
    val status: String?,
    @SerializedName("title")
    val title: String?
) : Parcelable, Serializable {
    fun isValid(): Boolean {
        return JavaUtil.isValidStr(id)
    }

    fun convertToPolicy() : Policy? {
        return if (isValid()) {
            // Null text fields become empty strings, so a unit whose url and title are null yields
            // a Policy with url "" and title ""; the two booleans pass through unchanged.
            Policy(id ?: "", url ?: "", mandatory, enforce, status ?: "", title ?: "")
        } else null
    }

    fun convertToVendorPolicy(vendorId: String?) : VendorPolicy? {
        return if (isValid()) {
            // A null vendorId likewise becomes "".
            VendorPolicy(id ?: "", url ?: "", mandatory, enforce, status ?: "", title ?: "", vendorId ?: "")
        } else null
    }
}
