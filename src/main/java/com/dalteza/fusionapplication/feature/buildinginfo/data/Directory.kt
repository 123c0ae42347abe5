/*
 * Holds a building directory that Gson reads from the JSON keys named in each SerializedName. The
 * data is nested three levels deep: a titled list of tenant entries, each of which may carry one
 * contact. Parcelize generates the Parcelable code, so instances can travel in Android Bundles and
 * Intents.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

@Parcelize
data class Directory(
    @SerializedName("title")
    @JvmField
    val title: String,
    @SerializedName("display_directory")
    @JvmField
    val displayDirectory: ArrayList<DisplayDirectory>
) : Parcelable {

    /**
     * One tenant entry; floor, image and website are kept as raw strings with no parsing or
     * validation.
     */
    @Parcelize
    data class DisplayDirectory(
        @SerializedName("name")
        @JvmField
        val name: String,
        @SerializedName("floor")
        @JvmField
        val floor: String,
        @SerializedName("image")
        @JvmField
        val image: String,
        @SerializedName("website")
        @JvmField
        val website: String,
        @SerializedName("company_blurb")
        @JvmField
        val companyBlurb: String,
        @SerializedName("contacts")
        @JvmField
        val contact: Contact?
    ) : Parcelable {

        /**
         * The parent's contact field is nullable, so readers must handle an entry whose contacts
         * object is absent.
         */
        @Parcelize
        data class Contact(
            @SerializedName("contact_name")
            @JvmField
            val name: String,
            @SerializedName("contact_email")
            @JvmField
            val email: String,
            @SerializedName("contact_phone")
            @JvmField
            val phone: String
        ) : Parcelable
    }
}
