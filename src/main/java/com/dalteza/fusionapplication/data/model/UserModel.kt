/*
 * Carries a user's profile and session values in a Parcelable data class, so it can travel in
 * Android bundles and intents. Each field is a mutable @JvmField that Java code reads and writes
 * directly.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable
import com.dalteza.fusionapplication.utility.JavaUtil
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserModel(
    @JvmField
    var authToken: String? = null,
    @JvmField
    var name: String? = null,
    @JvmField
    var firstName: String = "",
    @JvmField
    var lastName: String = "",
    @JvmField
    var mobileNumber: String = "",
    @JvmField
    var emailAddress: String = "",
    @JvmField
    var profileImage: String? = null,
    @JvmField
    var deviceID: String = "",
    @JvmField
    var mobilePrefix: String = "",
    @JvmField
    var mobileMin: Int = 0,
    @JvmField
    var mobileMax: Int = 0,
    @JvmField
    var isEmailValidated: String = "0",
    @JvmField
    var canToggleBuilding: Boolean = false
) : Parcelable {

    /**
     * Registration depends only on emailAddress passing JavaUtil.isValidStr; no other field is
     * checked.
     */
    fun isRegistered(): Boolean {
        return JavaUtil.isValidStr(emailAddress)
    }
}
