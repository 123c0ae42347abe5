/*
 * Defines the string keys for analytics event parameters, one enum constant per key, exposed
 * through key and with no logic. Most keys are lowercase snake case, but several differ from their
 * constant names, so matching must use key rather than name.
 */
package com.dalteza.fusionapplication.feature.analytics.model

/**
 * # Description
 *
 * L'énumération [AnalyticsParameter] définit les clés de chaîne des paramètres utilisés dans diverses catégories analytiques.
 *
 * # Valeurs de retour
 * Cette énumération fournit une propriété [key], de type chaîne de caractères, pour chaque valeur de constante dans le paramètre analytique.
 */
enum class AnalyticsParameter(val key: String) {
    APP_NAME("app_name"),
    BOOKABLE("bookable"),
    BUILDING_ID("building_id"),
    CATEGORY("category"),
    CATEGORY_ID("category_id"),
    CATEGORY_NAME("category_name"),
    CLIENT_ID("client_id"),
    CONTENT_ID("content_id"),
    CONTENT_TITLE("content_title"),
    CONTENT_TYPE("content_type"),
    CURRENCY("currency"),
    VALUE("value"),
    DATA("data"),
    DATE("date"),
    ERROR("error"),
    EVENT("event"),
    EXTERNAL_LINKS("external_links"),
    /**
     * The key is firebase_app_instance_id, which is longer than the constant name.
     */
    FIREBASE_ID("firebase_app_instance_id"),
    /**
     * These two keys drop the constant's prefix and become setting_status and setting_title.
     */
    HID_SETTINGS_CHANGED_TAPPED_SETTINGS_STATUS("setting_status"),
    HID_SETTINGS_CHANGED_TAPPED_SETTINGS_TITLE("setting_title"),
    IS_PHOTO_INCLUDED("is_photo_included"),
    IS_TENANT_RECHARGE("is_tenant_recharge"),
    ITEM_ID("item_id"),
    MULTI_SESSION("multi_session"),
    ITEM_NAME("item_name"),
    ITEM_CATEGORY("item_category"),
    NEWS("news"),
    NPS_SCORE("nps_score"),
    OFFER_ID("offer_id"),
    ORDER_ID("order_id"),
    TRANSACTION_ID("transaction_id"),
    ORIGIN("origin"),
    PAID("paid"),
    PAGE("page"),
    POLICY_ID("policy_id"),
    POLICY_TITLE("policy_title"),
    PRICE("price"),
    PRODUCTS("products"),
    PROMO_CODE("promo_code"),
    RANK("rank"),
    RE_ORDER("re_order"),
    SERVICE_ID("service_id"),
    SPACE_ID("space_id"),
    SESSION_DATE("session_date"),
    SUB_CATEGORY_ID("sub_category_id"),
    /**
     * Maps to sub_id, the same string that AnalyticsModel gives subItemId in its SerializedName;
     * ITEM_ID and CATEGORY likewise match that class's item_id and category.
     */
    SUB_ITEM_ID("sub_id"),
    TSR_ID("tsr_id"),
    TYPE("type"),
    VENDOR_ID("vendor_id"),
    VENDOR_NAME("vendor_name"),
    QUANTITY("quantity"),
    QUICK_LINK_ACTION("quicklink_action"),
    QUICK_LINK_POSITION("quicklink_position"),
    TARGET_API_DOMAIN("target_api_domain"),
    TENANT_ID("tenant_id"),
    TILE_NAME("tile_name"),
    /**
     * cardNumber is the only camelCase key in this enum.
     */
    HID_VIEW_GUIDE_TAPPED_CARD_NUMBER("cardNumber"),
    ARTICLE_NAME("article_name"),
    EVENT_NAME("event_name"),
    NOTICE_TITLE("notice_title"),
    SPACE_NAME("space_name"),
    SERVICE_TITLE("service_title"),
    /**
     * The key is engagement_time, not engagement.
     */
    ENGAGEMENT("engagement_time"),
    SESSION_ID("session_id")
}
