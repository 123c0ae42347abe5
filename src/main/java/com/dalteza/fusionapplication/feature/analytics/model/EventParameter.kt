/*
 * Maps each event parameter constant to the literal key string the analytics service stores it
 * under, so code that attaches parameters to an event names a constant instead of typing the key.
 * Keys mix snake_case, camelCase and capitalised forms and are used exactly as written, so a new
 * entry must copy the spelling the service expects.
 */
package com.dalteza.fusionapplication.feature.analytics.model

/**
 * Parameter names for events attached to the analytics service.
 * @property key the key used for this item in the analytics service.
 */
enum class EventParameter(val key: String) {
    ANSWER_SUBMITTED("answer_submitted"),
    ARTICLE_ID("article_id"),
    ARTICLE_NAME("article_name"),
    BUILDING_ID("building_ID"),
    CARD_TYPE("card_type"),
    CATEGORY("category"),
    CATEGORY_ID("category_ID"),
    CONCIERGE_SERVICES("concierge_services"),
    DATE("date"),
    DIRECTION("direction"),
    ERROR("error"),
    EVENT("event"),
    EVENT_ID("event_id"),
    EVENT_NAME("event_name"),
    HID_SETTINGS_CHANGED_TAPPED_SETTINGS_STATUS("settingStatus"),
    HID_SETTINGS_CHANGED_TAPPED_SETTINGS_TITLE("settingTitle"),
    HID_VIEW_GUIDE_TAPPED_CARD_NUMBER("cardNumber"),
    IS_PHOTO_INCLUDED("isPhotoIncluded"),
    IS_TENANT_RECHARGE("isTenantRecharge"),
    ITEM_ID("item_id"),
    LINK_TYPE("link_type"),
    LINK_URL("link_url"),
    LOCATION_NAME("location_name"),
    MENU_HOMPAGE("?menu:hompage"),
    NEWS("news"),
    NEW_ORIGIN("origin"),
    NOTICE_BOARD("notice_board"),
    NOTICE_TITLE("notice_title"),
    NPS_SCORE("nps_score"),
    OFFER_ID("offer_ID"),
    /**
     * ORIGIN and NEW_ORIGIN are distinct keys: this one carries a leading question mark, while
     * NEW_ORIGIN is plain origin.
     */
    ORIGIN("?origin"),
    PAID("?paid"),
    POLL_ID("poll_id"),
    POLL_NAME("poll_name"),
    PRODUCT_ID("product_id"),
    PRODUCT_NAME("product_name"),
    RE_ORDER("?re_order"),
    SERVICE_TITLE("service_title"),
    SPACE_ID("space_id"),
    SPACE_NAME("space_name"),
    STATUS("status"),
    SUB_CATEGORY_ID("sub_category_ID"),
    TSR_ID("tsr_id"),
    VENDOR("vendor"),
    VENDOR_ID("vendor_id"),
    VENDOR_NAME("vendor_name"),
    CSAT_ID("CSAT_id"),
    CSAT_NAME("CSAT_name"),
    /**
     * Same key as ANSWER_SUBMITTED, so the service receives either constant as one parameter and
     * cannot tell them apart.
     */
    CSAT_ANSWER_SUBMITTED("answer_submitted"),
    VIDEO_ID("Video_id"),
    VIDEO_NAME("Video_name"),
    VIDEO_URL("video_url"),
    VIDEO_PERCENTAGE_WATCHED("Percentage"),
    VIDEO_PLAYBACK_LOCATION("Location"),
    LOADING_BAY_ID("loading_bay_id"),
    LOADING_BAY_NAME("loading_bay_name"),
    LOADING_BAY_REQUIRES_APPROVAL("requires_approval"),
    QUICK_LINK_ACTION("quicklink_action"),
    QUICK_LINK_POSITION("quicklink_position"),
    TENANT_ID("tenant_id")
}
