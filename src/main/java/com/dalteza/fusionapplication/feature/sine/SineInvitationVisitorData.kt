/*
 * Holds one invited visitor, read by Gson and passed as a Parcelable, and checks its required
 * fields into a SineInvitationVisitorDataErrors.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern
import kotlinx.parcelize.Parcelize

@Parcelize
data class SineInvitationVisitorData(
    @SerializedName("id") val id: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String?,
    @SerializedName("company") val company: String?
) : Parcelable {

/**
 * True once any required field has text; phone and company are not checked.
 */
fun isDirty() = firstName.isNotEmpty() || lastName.isNotEmpty() || email.isNotEmpty()

    fun validate(): SineInvitationVisitorDataErrors {
        // Email also fails unless Pattern.matches accepts the whole string.
        return SineInvitationVisitorDataErrors(
            firstName = firstName.isEmpty(),
            lastName = lastName.isEmpty(),
            email = email.isEmpty() || !Pattern.matches(
            "[a-zA-Z0-9.!#\$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-z.]+",
            email
        ))
    }
}
