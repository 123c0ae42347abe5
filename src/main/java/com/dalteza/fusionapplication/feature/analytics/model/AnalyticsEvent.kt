/*
 * Lists the analytics event names as enum constants, each carrying its exact string in key, with
 * no logic beyond that pairing. The constant name and the key are independent. Kotlin's valueOf
 * and name work on the constant identifier, while the key keeps its own spelling, which mixes
 * lowercase snake case, Title_Case and characters such as the ampersand. Code that compares keys
 * must therefore match them character for character. Declaration order fixes each constant's
 * ordinal and the order that values() returns.
 */
package com.dalteza.fusionapplication.feature.analytics.model

/**
 * #### Description
 *
 * Fournit les noms des événements d'analyse de l'application.
 *
 * #### Valeurs de retour
 * Fournit une valeur de clé [String] pour chaque constante du type d'événement.
 */
enum class AnalyticsEvent(val key: String) {

    /**
     * Keys such as add_to_cart, purchase and remove_from_cart are lowercase, unlike most keys
     * here, so a key's case cannot be inferred from its constant name.
     */
    ADD_TO_CART("add_to_cart"),
    ADD_PAYMENT_METHOD("Add_Payment_Method"),
    /**
     * Only the last word of the constant survives in the key, so a search for the key string will
     * not find this constant by name.
     */
    ECOMMERCE_PURCHASE("purchase"),
    CANCEL_ORDER("Cancel_Order"),
    CART_EDITED("Cart_Edited"),
    CLEAR_DATA("Clear_Data"),
    /**
     * The constant says concierge while the key says Services, so renaming either side leaves the
     * other unchanged.
     */
    CONCIERGE_SUBMITTED("Services_Submitted"),
    DELETE_PAYMENT_INFO("Delete_Payment_Info"),
    DOCUMENT_DOWNLOADED("Document_Downloaded"),
    DOCUMENT_EMAILED("Document_Emailed"),
    DOCUMENT_VIEWED("Document_Viewed"),
    EVENT_ADDED_TO_CALENDAR("Added_To_Calendar"),
    EVENT_CANCELLED("Event_Cancelled"),
    EVENT_RESERVED("Event_Reserved"),
    EVENT_SCANNER_FAILED("Event_Scanner_Failed"),
    EVENT_SCANNER_SUCCESS("Event_Scanner_Success"),
    EVENT_SESSION_CHANGED("Event_Session_Changed"),
    EXTERNAL_LINK_DEEPLINK_TAPPED("External_Link_Deeplink_Tapped"),
    EXTERNAL_LINK_EMAIL_TAPPED("External_Link_Email_Tapped"),
    EXTERNAL_LINK_PHONE_TAPPED("External_Link_Phone_Tapped"),
    EXTERNAL_LINK_WEB_TAPPED("External_Link_Web_Tapped"),
    FEEDBACK_SUBMIT("Feedback_Submit"),
    /**
     * These four constants carry a prefix that their keys drop, so three of their keys begin with
     * Cart_, alongside the Cart_Edited key of CART_EDITED.
     */
    FOOD_AND_BEV_CART_CLEARED("Cart_Cleared"),
    FOOD_AND_BEV_CART_UPDATED("Cart_Updated"),
    FOOD_AND_BEV_CART_VIEWED("Cart_Viewed"),
    FOOD_AND_BEV_REMOVE_FROM_CART("remove_from_cart"),
    /**
     * Each of these five keys drops the constant's prefix, which leaves keys such as
     * Settings_Tapped that do not name their feature.
     */
    HID_FIRST_TIME_REGISTER_DEVICE_TAPPED("RegisterDevice_Tapped"),
    HID_REGISTER_NEW_TAPPED("RegisterNew_Tapped"),
    HID_SETTINGS_CHANGED_TAPPED("Settings_Changed_Tapped"),
    HID_SETTINGS_TAPPED("Settings_Tapped"),
    HID_VIEW_GUIDE_TAPPED("ViewGuide_Tapped"),
    HOME_PAGE_CAROUSAL_TAPPED("Home_Page_Carousel_tapped"),
    HOME_PAGE_CONCIERGE_TAPPED("Home_Page_Concierge_tapped"),
    HOME_PAGE_EVENTS_TAPPED("Home_Page_Events_tapped"),
    HOME_PAGE_NEWS_TAPPED("Home_Page_News_tapped"),
    HOME_PAGE_OFFERS_TAPPED("Home_Page_Offers_tapped"),
    /**
     * All seven constants in this group map to keys beginning with LLP_, a prefix that does not
     * appear in their constant names.
     */
    LENDLEASE_CONTINUE_TO_LLP("LLP_Continue_To_Lendlease_Plus"),
    LENDLEASE_UNLINK("LLP_UnlinkLLP_Account"),
    LENDLEASE_VERIFY_ACCOUNT("LLP_Verify_Account"),
    LENDLEASE_RESEND("LLP_Resend_Button"),
    LENDLEASE_LINK_ACCOUNT("LLP_Link_Account"),
    LENDLEASE_FULLSCREEN_CONTACT("LLP_Contact_Support_Fullscreen"),
    LENDLEASE_MODAL_CONTACT("LLP_Contact_Support_Modal"),
    MOBILE_ACCESS_OPENED("Mobile_Access_Opened"),
    MAKE_DEFAULT_PAYMENT("Make_Default_Payment"),
    MENU_TILE_TAPPED("Menu_Tile_Tapped"),
    MY_PROFILE_CHANGE_BUILDINGS_EXPANDED("My_Profile_Change_Buildings_Expanded"),
    MY_PROFILE_COMMUNICATION_PREFERENCES_EXPANDED("My_Profile_Communication_Preferences_Expanded"),
    MY_PROFILE_CREDIT_CARD_EXPANDED("My_Profile_Credit_Card_Expanded"),
    MY_PROFILE_HELP_SUPPORT_TAPPED("My_Profile_Help_Support_Tapped"),
    MY_PROFILE_INTERESTS_EXPANDED("My_Profile_My_Interests_Expanded"),
    MY_PROFILE_MY_ACCOUNT_EXPANDED("My_Profile_My_Account_Expanded"),
    MY_PROFILE_MY_DETAILS_EXPANDED("My_Profile_My_Details_Expanded"),
    MY_PROFILE_MY_SUBSCRIPTION_EXPANDED("My_Profile_My_Subscription_Expanded"),
    MY_PROFILE_PHONE_NUMBER_CHANGED("My_Profile_Phone_Number_Changed"),
    /**
     * This key has no My_Profile_ prefix, although the constant and its neighbours' keys have one.
     */
    MY_PROFILE_QR_CODE_EXPANDED("My_Qr_Code_Expanded"),
    /**
     * The key contains an ampersand, as does the key of T_C, so it is not a plain identifier and
     * must be copied exactly wherever it is matched.
     */
    MY_PROFILE_TERMS_POLICIES_EXPANDED("My_Profile_Terms&Policies_Expanded"),
    OFFERS_REDEEMED("Offer_Redeemed"),
    ORDER_AGAIN("Order_Again"),
    RE_ORDER_VIEWED("Re_Order_Viewed"),
    REGISTER_GUEST_ACCESS_TAPPED("Register_Guest_Access_Tapped"),
    SEND_CONCIERGE_REQUEST("Send_Concierge_Request"),
    SPACE_CANCELLED("Spaces_Cancelled"),
    /**
     * The key is lowercase and uses view, where the constant uses VIEWED.
     */
    SPACE_DETAILS_VIEWED("space_details_view"),
    T_C("T&C"),
    TSR_FEEDBACK_SUBMITTED("TSR_Feedback_Submitted"),
    TSR_ISSUE_SUBMITTED("TSR_Issue_Submitted"),
    TSR_REQUEST_SUBMITTED("TSR_Request_Submitted"),
    TSR_VIEW_MY_REQUEST("TSR_View_My_Request"),
    TUTORIAL_NEXT_PAGE("Tutorial_Next_Page"),
    TUTORIAL_PREVIOUS_PAGE("Tutorial_Previous_Page"),
    TUTORIAL_DISMISSED("Tutorial_Dismissed"),
    UPDATE_AVATAR("Update_Avatar"),
    UPDATE_MY_PROFILE("Updated_My_Profile"),

    // Braxos - Events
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
    BRAXOS_REFRESH_BUTTON("Braxos_Refresh_button"),
    BRAXOS_NO_FLOORS_CONTACT_SUPPORT("Braxos_NoFloorsContactSupport_Button"),
    BRAXOS_TOO_FAR_AWAY_REFRESH("Braxos_TooFarAwayRefresh_Button"),
    BRAXOS_TOO_FAR_AWAY_CONTACT_SUPPORT("Braxos_TooFarAwayContactSupport_Button"),
    BRAXOS_ARRIVING_SOON("Braxos_ArrivingSoonScreen"),

    // Braxos settings - Events
    BRAXOS_SETTINGS_ACCOUNT_DETAILS("Braxos_Settings_Account_Details"),
    BRAXOS_SETTINGS_LINK_ACCOUNT("Braxos_Settings_Link_Account"),
    BRAXOS_SETTINGS_CONTACT_SUPPORT("Braxos_Settings_Contact_Support"),
    BRAXOS_SETTINGS_COG("Braxos_Settings_Cog_Button"),

    // Quick links - Events
    QUICK_LINK_TAPPED("quicklink_tapped"),

    // App Events
    APP_OPEN("Analytics_Event_App_Open"),
    APP_BACKGROUND("Analytics_Event_Background"),

    // Services
    SERVICES_VIEW_QR("View_Services_QRCode"),
    SERVICES_VIEW_DETAILS("View_Services_Details"),

    // External Links
    EXT_LINK_MY_BOOKING_INFO("ExtLinks_AdditionalInfo_MyBookings_button"),
    EXT_LINK_BOOKABLE_INFO("ExtLinks_AdditionalInfo_BookableSpace_button"),
    EXT_LINK_NON_BOOKABLE_INFO("ExtLinks_AdditionalInfo_NonBookable_button"),

    // Sine — Analytics Events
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
     * The semicolon ends the constant list; each constant gets its key through the single
     * constructor parameter, so any new constant needs a key argument.
     */
    SINE_CREATE_INCOMPLETE_CONTINUE("Sine_Continue_Editing");

}
