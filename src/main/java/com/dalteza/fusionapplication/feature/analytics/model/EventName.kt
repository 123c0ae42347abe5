/*
 * Maps each event constant to its key string and, through the companion, resolves a key string
 * back to its constant. The lookup walks the entries in declaration order and returns the first
 * whose key equals the argument exactly. The key strings therefore act as the identity of an
 * event, while the constant names serve only Kotlin code. Keys mix several naming styles, such as
 * snake_case, camel case and capitalised words, and each is matched character for character.
 * Changing the text of a key changes which strings resolve to that constant.
 */
package com.dalteza.fusionapplication.feature.analytics.model

/**
 * Every key in this enum is distinct, which keeps getEventEnum unambiguous. A new entry that
 * reused an existing key would never be returned, because the earlier entry matches first.
 */
enum class EventName(val key: String) {
    ADD_TO_CART("Add_To_Cart"),
    ECOMMERCE_PURCHASE("ecommerce_purchase"),
    ANSWER_SUBMITTED("Answer_Submitted"),
    CLEAR_DATA("Clear_Data"),
    CONCIERGE_SUBMITTED("Concierge_Submitted"),
    CONCIERGE_TAPPED("Concierge_Tapped"),
    CONCIERGE_VIEWED("Concierge_Viewed"),
    DOCUMENT_DOWNLOADED("Document_Downloaded"),
    DOCUMENT_VIEWED("Document_Viewed"),
    EVENT_RESERVED("Event_Reserved"),
    EVENT_SCANNER_FAILED("Event_Scanner_Failed"),
    EVENT_SCANNER_SUCCESS("Event_Scanner_Success"),
    EVENT_VIEWED("Event_Viewed"),
    EXTERNAL_LINK_DEEPLINK_TAPPED("External_link_Deeplink_Tapped"),
    EXTERNAL_LINK_EMAIL_TAPPED("External_link_Email_Tapped"),
    EXTERNAL_LINK_PHONE_TAPPED("External_link_Phone_Tapped"),
    EXTERNAL_LINK_TAPPED("External_Link_Tapped"),
    EXTERNAL_LINK_WEB_TAPPED("External_link_Web_Tapped"),
    FEEDBACK_SUBMIT("Feedback_Submit"),
    /**
     * Several keys carry no feature prefix, so the key alone does not show which area an event
     * belongs to. For example, FOOD_AND_BEV_REMOVE_FROM_CART is Remove_From_Cart and
     * TAXI_BACK_TAPPED is Back_tapped.
     */
    FOOD_AND_BEV_REMOVE_FROM_CART("Remove_From_Cart"),
    FOOD_AND_BEV_VENDOR_TAPPED("Vendor_Tapped"),
    HID_BUILDING_ACCESS_VIEWED("HID_BuildingAccess_Viewed"),
    HID_FIRST_TIME_REGISTER_DEVICE_TAPPED("RegisterDevice_Tapped"),
    HID_ONBOARDING_CLOSED_TAPPED("OnboardingClosed_Tapped"),
    HID_ONBOARDING_SWIPED("Onboarding_Swiped"),
    HID_ONBOARDING_TAPPED("Onboarding_Tapped"),
    HID_REGISTER_NEW_TAPPED("RegisterNew_Tapped"),
    HID_SETTINGS_CHANGED_TAPPED("SettingsChanged_Tapped"),
    HID_SETTINGS_TAPPED("Settings_Tapped"),
    HID_VIEW_GUIDE_TAPPED("ViewGuide_Tapped"),
    HOME_PAGE_CAROUSAL_TAPPED("Home_Page_Carousel_tapped"),
    HOME_PAGE_CONCIERGE_TAPPED("Home_Page_Concierge_tapped"),
    HOME_PAGE_EVENTS_TAPPED("Home_Page_Events_tapped"),
    HOME_PAGE_NEWS_TAPPED("Home_Page_News_tapped"),
    HOME_PAGE_OFFERS_TAPPED("Home_Page_Offers_tapped"),
    LANDMARK_VIEWED("Landmark_viewed"),
    MOTHER_APP_VIEWED("MotherApp_Viewed"),
    MY_BUILDING_AMENITIES_TAPPED("Amenities_Tapped"),
    MY_BUILDING_BUILDING_INFO_VIEWED("BuildingInfo_Viewed"),
    MY_BUILDING_CONTACTS_TAPPED("Contacts_Tapped"),
    MY_BUILDING_DIRECTORY_TAPPED("Directory_Tapped"),
    MY_BUILDING_MAP_TAPPED("Map_Tapped"),
    /**
     * This key is camel case, myBuildingFloorPlan, unlike its neighbours, and a lookup must use
     * exactly that spelling.
     */
    MY_BUILDING_FLOOR_PLAN_TAPPED("myBuildingFloorPlan"),
    MY_PROFILE_ACCORDIAN_TAPPED("AccordionName_Tapped"),
    MY_PROFILE_VIEWED("MyProfile_Viewed"),
    NEWS_READ("News_Read"),
    /**
     * Case matters in lookups: News_tapped resolves to NEWS_TAPPED, but News_Tapped matches no
     * entry and throws.
     */
    NEWS_TAPPED("News_tapped"),
    NEWS_VIEWED("News_viewed"),
    NOTICEBOARD_VIEWED("Noticeboard_Viewed"),
    OFFERS_LIST_VIEWED("Offers_List_Viewed"),
    OFFERS_REDEEMED("Offer_Redeemed"),
    OFFERS_TAPPED("Offer_Tapped"),
    POLLS_ANSWER_NOW("Polls_AnswerNow"),
    POLLS_CLOSED("Polls_Closed"),
    POLLS_DISMISSED("Polls_Dismissed"),
    POLLS_DISPLAYED("Polls_Displayed"),
    RE_ORDER_VIEWED("Re_Order_Viewed"),
    REGISTER("Register"),
    SEND_CONCIERGE_REQUEST("Send_Concierge_Request"),
    SPACE_CANCELLED("Spaces_Cancelled"),
    SPACE_TAPPED("Spaces_Tapped"),
    SPACE_VIEWED("Spaces_Viewed"),
    SPACE_DETAILS_VIEWED("space_details_view"),
    T_C("T&C"),
    TAXI_BACK_TAPPED("Back_tapped"),
    TAXI_CLEAR_FILTER_TAPPED("ClearFilter_tapped"),
    TAXI_DETAIL_ITEM_TAPPED("DetailItem_tapped"),
    TAXI_FILTER_TAPPED("Filter_tapped"),
    TAXI_LIST_DRAGGED("List_dragged"),
    TAXI_LIST_ITEM_TAPPED("ListItem_tapped"),
    TAXI_OPENED("Taxi_Opened"),
    TAXI_PIN_TAPPED("Pin_tapped"),
    TAXI_REFRESH_TAPPED("Refresh_tapped"),
    TSR_FEEDBACK_SUBMITTED("TSR_Feedback_Submitted"),
    TSR_ISSUE_SUBMITTED("TSR_Issue_Submitted"),
    /**
     * This key has two underscores after TSR, and only that exact form resolves to
     * TSR_REQUEST_SUBMITTED.
     */
    TSR_REQUEST_SUBMITTED("TSR__Request_Submitted"),
    TSR_SERVICE_REQUEST_SUBMITTED("ServiceRequest_Submitted"),
    TSR_SERVICE_REQUEST_VIEWED("ServiceRequest_Viewed"),
    TSR_VIEW_MY_REQUEST("TSR_View_My_Request"),
    UPDATE_AVATAR("Update_Avatar"),
    UPDATE_MY_PROFILE("Updated_My_Profile"),
    BRAXOS_CONFIRM_DETAILS_BUTTON("Braxos_ConfirmDetails_Button"),
    BRAXOS_MY_PROFILE_LINK("Braxos_MyProfile_Link"),
    BRAXOS_EXPIRED_ACCESS_CONFIRM_DETAILS("Braxos_ExpiredAccess_ConfirmDetails_Button"),
    BRAXOS_EXPIRED_CONTACT_SUPPORT("Braxos_Expired_ContactSupport_Button"),
    BRAXOS_REGISTER_DEVICE("Braxos_RegisterDevice_Button"),
    BRAXOS_RESEND_LINK("Braxos_Resend_Link"),
    BRAXOS_RESEND_PIN("Braxos_ResendPin_Button"),
    BRAXOS_CHANGE_PHONE_NUMBER("Braxos_ChangePhoneNumber_Button"),
    BRAXOS_TO_FLOOR_BUTTON("Braxos_ToFloor_Button"),
    BRAXOS_CALL_ELEVATOR_BUTTON("Braxos_CallTheElevator_Button"),
    BRAXOS_ENABLE_LOCATION_SERVICES("Braxos_EnableLocationServices_Button"),
    BRAXOS_NO_INTERNET_SETTINGS("Braxos_NoInternetSettings_Button"),
    BRAXOS_NO_INTERNET_TRY_AGAIN("Braxos_TryAgainSettings_Button"),
    BRAXOS_NO_FLOORS_CONTACT_SUPPORT("Braxos_NoFloorsContactSupport_Button"),
    BRAXOS_TOO_FAR_AWAY_CONTACT_SUPPORT("Braxos_TooFarAwayContactSupport_Button"),
    BRAXOS_ARRIVING_SOON("Braxos_ArrivingSoonScreen"),
    BRAXOS_SETTINGS_ACCOUNT_DETAILS("Braxos_Settings_Account_Details"),
    BRAXOS_SETTINGS_LINK_ACCOUNT("Braxos_Settings_Link_Account"),
    BRAXOS_SETTINGS_CONTACT_SUPPORT("Braxos_Settings_Contact_Support"),
    BRAXOS_SETTINGS_COG("Braxos_Settings_Cog_Button"),

    CSAT_DISPLAYED("CSAT_Displayed"),
    CSAT_ANSWER("CSAT_Answer"),
    CSAT_DISMISSED("CSAT_Dismissed"),
    CSAT_CLOSED("CSAT_Closed"),
    CSAT_COMMENT("CSAT_Comment"),
    CSAT_SUBMITTED("CSAT_Submitted"),

    VIDEO_PLAYED("Video_Played"),
    VIDEO_PAUSED("Video_Paused"),
    VIDEO_WATCH_TO_END("Video_WatchToEnd"),
    VIDEO_PERCENTAGE_TRACKING("Video_PercentageTracking"),
    VIDEO_FULL_SCREEN("Video_FullScreen"),
    VIDEO_TITLE_PRESSED("Video_TitlePressed"),

    LOADING_BAYS_VIEWED("loading_bays_viewed"),
    LOADING_BAY_MY_REQUESTS_VIEWED("loading_bay_my_requests_viewed"),
    LOADING_BAY_NEW_REQUEST("loading_bay_new_request"),
    LOADING_BAY_REQUEST_SUBMITTED("loading_bay_request_submitted"),
    LOADING_BAY_ERROR_DISMISSED("loading_bay_request_error_dismissed"),
    LOADING_BAY_REQUEST_CANCELLED("loading_bay_request_cancelled"),
    LOADING_BAY_REQUEST_AGAIN("loading_bay_request_again"),
    /**
     * This key, quicklink_tapped, is also the key of EventCategory.QUICK_LINK_TAPPED. Each enum's
     * lookup searches only its own entries, so the shared string resolves to the matching constant
     * in whichever enum is asked.
     */
    QUICK_LINK_TAPPED("quicklink_tapped"),

    /**
     * These two keys start with AnalyticsEvent instead of following the Area_Action pattern of
     * most other keys, so search for them by their full text.
     */
    APP_OPEN("AnalyticsEventAppOpen"),
    APP_BACKGROUND("AnalyticsEventBackground"),

    VMS_NEW_REQUEST("visitor_new_request"),
    VMS_REQUEST_SUBMITTED("visitor_request_submitted"),
    VMS_REQUESTS_VIEWED("visitor_my_requests_viewed"),
    VMS_ERROR_DISMISSED("visitor_request_error_dismissed"),

    SERVICES_MY_REQUESTS("ServicesMyRequestsScreen"),
    SERVICES_VIEW_QR("ViewServicesQRCode"),
    SERVICES_VIEW_DETAILS("ViewServicesDetails"),

    SINE_START("Sine_Menu_Tile"),
    SINE_MY_VISITORS_CREATE("Sine_Create_Invitation"),
    SINE_RETRY("Sine_Try_Again"),
    SINE_ERROR_SUPPORT("Sine_Contact_Support"),
    SINE_CONTACT_SUPPORT_SUBMIT("Sine_Support_Submit_Request"),
    SINE_CREATE_ADD_VISITOR("Sine_Add_Another_Visitor"),
    SINE_CREATE_REMOVE_VISITOR("Sine_Remove_This_Visitor"),

    SINE_CREATE_SEND("Sine_Send_Invitation"),
    SINE_VIEW_LIST("Sine_View_Invitations"),
    SINE_SUBMIT_SUCCESS_CREATE_NEW("Sine_Create_New_Invitation"),
    SINE_INVITATION_DETAIL_CANCEL("Sine_Cancel_Invitation"),
    SINE_CANCEL_MODAL_CONFIRM("Sine_Confirm_Cancel_Invitation"),
    SINE_CANCEL_MODAL_DISMISS("Sine_Keep_Invitation"),
    SINE_CREATE_INCOMPLETE_DISCARD("Sine_Discard_Invitation"),
    /**
     * The semicolon after this last entry is required, because the companion object follows the
     * entries.
     */
    SINE_CREATE_INCOMPLETE_CONTINUE("Sine_Continue_Editing");

    companion object {
        /**
         * Throws NoSuchElementException when no key equals eventName, so callers must pass a key
         * spelled exactly as declared. For example, "Video_Played" returns VIDEO_PLAYED, but
         * "video_played" throws. The search compares against each constant in turn until one
         * matches.
         */
        fun getEventEnum(eventName: String) = entries.first { it.key == eventName}
    }
}
