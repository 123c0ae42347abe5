/*
 * Gson-mapped, parcelable company record; its two accessors give a preferred name and a non-null
 * PIN flag.
 */
package com.dalteza.fusionapplication.feature.registration.model

import android.os.Parcelable
import com.dalteza.fusionapplication.utility.JavaUtil
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

@Parcelize
data class CompanyModel(

	@SerializedName("id")
	@JvmField
	var companyID: String,

	@SerializedName("floor")
	@JvmField
	var floor: String,

	@SerializedName("name")
	@JvmField
	var companyName: String,

	@SerializedName("display_name")
	@JvmField
	var companyDisplayName: String,

	@SerializedName("pin_enabled")
	@JvmField
	var _tenancyPinEnabled: Boolean?,

): Parcelable{
	/**
	 * Returns the display name if JavaUtil.isValidStr accepts it, else the plain name if accepted,
	 * else null.
	 */
	fun getPreferredName(): String? =
		companyDisplayName.takeIf { JavaUtil.isValidStr(it) }
			?: companyName.takeIf { JavaUtil.isValidStr(it) }
	/**
	 * A null or absent pin_enabled value reads as false.
	 */
	val tenancyPinEnabled get() = _tenancyPinEnabled ?: false
}
