/*
 * Lists each outcome of checking edited personal details and ties it to the string resource for
 * that outcome's message.
 */
package com.dalteza.fusionapplication.data.model

import androidx.annotation.StringRes
import com.dalteza.fusionapplication.R

enum class ValidateMyDetailsInputResult(@StringRes val errorMsgRes: Int) {
    /**
     * VALID and UNCHANGED carry 0, meaning they have no message resource.
     */
    VALID(0),
    UNCHANGED(0),
    FIRST_NAME_EMPTY(R.string.toast_enter_first_name),
    /**
     * The two too-short cases share one message resource.
     */
    FIRST_NAME_TOO_SHORT(R.string.toast_atleast_char),
    LAST_NAME_EMPTY(R.string.toast_enter_last_name),
    LAST_NAME_TOO_SHORT(R.string.toast_atleast_char),
    TENANCY_EMPTY(R.string.toast_company),
    MOBILE_EMPTY(R.string.enter_mobile_number),
    MOBILE_LENGTH(R.string.enter_valid_mobile_number),
    EMAIL_EMPTY(R.string.toast_enter_email),
    EMAIL_INVALID(R.string.toast_valid_email),
    EMAIL_DOMAIN(R.string.toast_work_email),
}
