/*
 * Lists the native-link targets, each pairing an action string with an optional string resource
 * for a fallback title. Entries with a null resource give an empty fallbackTitle, which is looked
 * up again through the ResourceWrapper singleton each time it is read. The action is exposed as a
 * Java field, and Navigator carries one Destination together with optional string data.
 */
package com.dalteza.fusionapplication.feature.externalrequest.data

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper

/**
 * Defines a target route for a native link.
 */
enum class Destination(@JvmField val action: String, private val fallbackTitleRes: Int?) {

    /**
     * Only news, notice board, events, food, offers and spaces have a fallback title resource.
     */
    NEWS("latest_news", R.string.latest_news),

    NOTICE_BOARD("noticeboard", R.string.notice_board),

    EVENT("event_and_classes", R.string.event_classes),

    CONCIERGE("concierge", null),

    FOOD_BEV("food_and_beverage", R.string.food),

    OFFER("offers", R.string.offers_title),

    SPACE("spaces", R.string.spaces_title),

    MYPROFILE("my_profile", null),

    HID("mobile_access", null),

    TRANSPORT("taxi_service", null),

    PRIVILEGES("privilege", null),

    GALLAGHER("gallagher_building_access", null),

    LOADING_BAY("loading_bay", null),

    DOCUMENT_LIBRARY("document_library", null),

    VMS("visitor_management", null),

    QR_SCANNER("qr_scanner", null),

    OPENPATH("openpath_building_access", null),

    BRAXOS("braxos_elevator_access", null),

    BUILDING_INFO("building_info", null),

    HOME("home", null),

    QR_READER("qr_reader", null),

    MY_QR("my_qrcode", null),

    QR_DISPLAY("qr_display", null),

    FEEDBACK("feedback", null),

    MENU_TILE("menu", null),

    SINE("sine", null);

    /** Localized fallback title, or an empty string when no resource is set. */
    val fallbackTitle: String
        get() = fallbackTitleRes?.let { ResourceWrapper.getInstance().getString(it) } ?: ""
}
