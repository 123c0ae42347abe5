/*
 * Holds the string identifiers for menu actions. Each is a const, so it can be a when-branch label
 * and is inlined at use sites. Some names differ from their values: NEWS is "latest_news",
 * DEEP_LINK is "deeplink", TSR_NEW is "tsr", TAXI is "taxi_service" and VMS is
 * "visitor_management". Matching depends on these exact values, so rename a constant freely but
 * never change a value.
 */
package com.dalteza.fusionapplication.common.consts

object MenuAction {
    const val NEWS = "latest_news"
    const val URL_REDIRECT = "url_redirect"
    const val WEBVIEW = "webview"
    const val OFFERS = "offers"
    const val DOCUMENT_LIBRARY = "document_library"
    const val NOTICEBOARD = "noticeboard"
    const val EVENT_AND_CLASSES = "event_and_classes"
    const val FOOD_AND_BEVERAGE = "food_and_beverage"
    const val SPACES = "spaces"
    const val DEEP_LINK = "deeplink"
    const val BUILDING_INFO = "building_info"
    const val HOME = "home"
    const val MENU = "menu"
    const val LOADING_BAY = "loading_bay"
    const val TENANT_REQUESTS = "tenant_requests"
    const val BRAXOS_ELEVATOR_ACCESS = "braxos_elevator_access"
    const val QR_DISPLAY = "qr_display"
    const val QR_SCANNER = "qr_scanner"
    const val QR_READER = "qr_reader"
    const val MY_QRCODE = "my_qrcode"
    const val MOBILE_ACCESS = "mobile_access"
    /**
     * The three provider-specific entries share the "_building_access" suffix, while plain
     * MOBILE_ACCESS does not.
     */
    const val GALLAGHER_MOBILE_ACCESS = "gallagher_building_access"
    const val DALLANEX_MOBILE_ACCESS = "dallanex_building_access"
    const val OPENPATH_MOBILE_ACCESS = "openpath_building_access"
    const val PRIVILEGE = "privilege"
    const val CONCIERGE = "concierge"
    const val NAV_CONCIERGE = "nav_concierge"
    const val TSR_NEW = "tsr"
    const val TAXI = "taxi_service"
    const val MY_PROFILE = "my_profile"
    const val FEEDBACK = "feedback"
    const val SINE = "sine"
    const val VMS = "visitor_management"
    const val LENDLEASE = "lendlease"



}
