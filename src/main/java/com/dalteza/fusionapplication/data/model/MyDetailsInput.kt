/*
 * Validates a user's details form and reports at most one problem as a
 * ValidateMyDetailsInputResult. validate checks the first name, the last name, the email and then
 * the mobile number, and returns at the first failure. validateNames and validateEmail can also be
 * called on their own and return null when their part passes. The mobile length bounds come from
 * the CbreConfig passed in, and mobilePrefix is never checked.
 */
package com.dalteza.fusionapplication.data.model

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.utility.JavaUtil
import java.util.regex.Pattern

data class MyDetailsInput(
    val firstName: String,
    val lastName: String,
    val mobilePrefix: String,
    val mobileNumber: String,
    val email: String
) {
    /**
     * Validates input for first name and last name.
     *
     * @return a result if an error occurs; otherwise `null`
     */
    fun validateNames(): ValidateMyDetailsInputResult? {
        // The Elvis operator chains the checks, so the last name is examined only when the first
        // name passed.
        return validateName(
            firstName,
            ValidateMyDetailsInputResult.FIRST_NAME_EMPTY,
            ValidateMyDetailsInputResult.FIRST_NAME_TOO_SHORT
        ) ?: validateName(
            lastName,
            ValidateMyDetailsInputResult.LAST_NAME_EMPTY,
            ValidateMyDetailsInputResult.LAST_NAME_TOO_SHORT
        )
    }

    /**
     * Validates input for email.
     *
     * @return a result if an error occurs; otherwise `null`
     */
    fun validateEmail(): ValidateMyDetailsInputResult? {
        if (email.isEmpty()) {
            return ValidateMyDetailsInputResult.EMAIL_EMPTY
        }

        val pattern = "[a-zA-Z0-9.!#\$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-z.]+"

        if (!Pattern.matches(pattern, email)) {
            return ValidateMyDetailsInputResult.EMAIL_INVALID
        }

        return null
    }

    /**
     * Validates input.
     *
     * @return a result
     */
    fun validate(cbreConfig: CbreConfig): ValidateMyDetailsInputResult {
        // Name errors take priority, so with an empty first name and a bad email only
        // FIRST_NAME_EMPTY is returned.
        val resultNames: ValidateMyDetailsInputResult? = validateNames()
        if (resultNames != null) {
            return resultNames
        }

        val resultEmail: ValidateMyDetailsInputResult? = validateEmail()
        if (resultEmail != null) {
            return resultEmail
        }

        // Both bounds are inclusive and count characters: with mobileMin 8 and mobileMax 10, a
        // 9-character number is VALID and a 7-character one gives MOBILE_LENGTH.
        return if (mobileNumber.isEmpty()) {
            ValidateMyDetailsInputResult.MOBILE_EMPTY
        } else {
            if (mobileNumber.length >= cbreConfig.userDetails.mobileMin && mobileNumber.length <= cbreConfig.userDetails.mobileMax) {
                ValidateMyDetailsInputResult.VALID
            } else {
                ValidateMyDetailsInputResult.MOBILE_LENGTH
            }
        }
    }

    private fun validateName(
        name: String,
        emptyResult: ValidateMyDetailsInputResult,
        tooShortResult: ValidateMyDetailsInputResult
    ): ValidateMyDetailsInputResult? {
        // Names containing a Chinese character may consist of a single character
        var minLength = 2
        // A single Chinese character anywhere in the name is enough to lower the minimum.
        for (char in name) {
            if (JavaUtil.isChineseChar(char)) {
                minLength = 1
                break
            }
        }

        // Emptiness is tested before length, so "" gives emptyResult, "A" gives tooShortResult,
        // and one Chinese character gives null.
        return when {
            name.isEmpty() -> emptyResult
            name.length < minLength -> tooShortResult
            else -> null
        }
    }
}
