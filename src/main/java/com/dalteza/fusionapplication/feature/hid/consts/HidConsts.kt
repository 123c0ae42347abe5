/*
 * Gathers shared constants for the HID feature. These are integer codes for progress, endpoint
 * setup and update results, service states, update sources and settings switches. It also holds
 * bundle keys, intent action strings, invite-code layout values and timing values. The Int groups
 * reuse small numbers across groups, so a value only has meaning together with the group it
 * belongs to.
 */
package com.dalteza.fusionapplication.feature.hid.consts

object HidConsts {
    /**
     * The result codes 100–105 and the states 1000–1001 are all different from each other, so any
     * of them can share one Int state argument without clashing.
     */
    const val ON_ENDPOINT_SETUP_SUCCESS = 102
    const val ON_ENDPOINT_SETUP_FAILURE = 103
    const val ON_ENDPOINT_UPDATE_SUCCESS = 104
    const val ON_ENDPOINT_UPDATE_FAILURE = 105
    const val HID_INVITATION_CODE_KEY = "invitationCode"
    const val TUTORIAL_LAUNCHED_FROM = "TutorialLaunchedFrom"
    const val INVITE_CODE_MODULO = 5
    const val INVITE_CODE_TOTAL = 16
    /**
     * 19 is INVITE_CODE_TOTAL plus three, which leaves room for three INVITE_CODE_DIVIDER
     * characters.
     */
    const val INVITE_CODE_TOTAL_INCLUDING_DIVIDER = 19
    const val INVITE_CODE_DIVIDER = '-'
    const val INVITE_CODE_DIVIDER_POSITION = 4
    const val SHOW_PROGRESS = 100
    const val HIDE_PROGRESS = 101
    const val REGISTRATION_SCREEN = 0
    const val REGISTRATION_MODAL = 1
    /**
     * These TYPE_ values overlap other groups (1 is also NFC, ID_HID_SERVICE and
     * SWITCH_MOBILE_ID_PROTECTION), so they must be compared only within their own group.
     */
    const val TYPE_BROADCAST_RECEIVER = 1
    const val TYPE_HID_SDK_CALLBACK = 2
    const val TYPE_GENERAL = 3
    const val STATE_HID_APPLICATION_START_UP = 1000
    const val ACTION_STOP_HID_BT_SERVICE = "stop_hid_bt_service"
    const val STATE_STOP_HID_MONITOR_SERVICE = 1001
    const val NO_ICON = 0
    const val NFC = 1
    const val LOCK_SERVICE_CODE = 2
    const val ID_HID_SERVICE = 1
    const val ACTION_STOP_HID_MONITOR_SERVICE = "stop_hid_monitor_service"
    /**
     * Switch ids 1–4 are the keys HidSettingsFragment passes to the presenter's saveHidSettings
     * and sendAnalytics for each toggle.
     */
    const val SWITCH_MOBILE_ID_PROTECTION = 1
    const val SWITCH_TWIST_AND_GO = 2
    const val SWITCH_SOUND_ON_UNLOCK = 3
    const val SWITCH_VIBRATE_ON_UNLOCK = 4
    const val SOURCE_DEFAULT = 2
    const val CARD_FETCH_DELAY = 10000
    const val CARD_TAP = 200
    const val DUMMY_CARD_NUMBER = "00000"
    const val VIBRATION_DURATION = 500
}
