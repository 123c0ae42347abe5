/*
 * Tenant record read from JSON through Gson keys. It is parcelable for passing between Android
 * components, and it supplies the spinner title.
 */
package com.dalteza.fusionapplication.feature.myprofile.model

import android.os.Parcelable
import com.dalteza.fusionapplication.customview.spinner.SpinnerModel
import com.dalteza.fusionapplication.utility.JavaUtil
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TenantData(
    @SerializedName("id")
    var id: String,

    @SerializedName("tenant_name")
    var name: String,

    @SerializedName("display_name")
    var displayName: String
) : Parcelable, SpinnerModel {
    override val itemTitle: String get() {

        // Falls back to name whenever JavaUtil.isValidStr rejects displayName.
        return if (JavaUtil.isValidStr(this.displayName)) displayName else name
    }
}
