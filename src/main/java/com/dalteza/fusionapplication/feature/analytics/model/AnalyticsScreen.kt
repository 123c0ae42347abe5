/*
 * Gives each app screen a constant paired with the string key that names it, so code refers to
 * screens through type-checked constants while the text in use is the key. The enum holds only the
 * key property and has no lookup from a key back to a constant, unlike the category and event
 * enums, so a key string cannot be resolved to a screen here. Renaming a constant leaves its key
 * unchanged, while editing a key changes the text every caller of that constant gets.
 */
package com.dalteza.fusionapplication.feature.analytics.model

/**
 * The constant name and its key often differ, so search by the key string when tracing a screen
 * name back to code. For example, DOCUMENTS carries Document_Library_List and F_B_ORDER_PLACED
 * carries F&B_Order_Confirmation.
 */
enum class AnalyticsScreen(val key:String) {
    BRAXOS_SETTINGS("Braxos_Settings_Screen"),
    DOCUMENTS("Document_Library_List"),
    DOCUMENTS_DETAIL("Documents_Detail"),
    DOCUMENTS_LIBRARY_SUB_LIST("Document_Library_Sub_List"),
    EVENT_LIST_VIEW("Event_List_View"),
    EVENT_HISTORY_VIEW("Event_History_View"),
    EVENT_DETAIL_VIEW("Event_Detail_View"),
    EVENT_CUSTOM_FIELD_VIEW("Event_Customfield_View"),
    EVENT_CONFIRM_ORDER_VIEW("Event_Confirm_Order_View"),
    EVENT_CONFIRMATION_VIEW("Event_Confirmation_View"),
    EVENT_HISTORY_DETAIL_VIEW("Event_History_Detail_View"),
    EVENT_CANCEL_MODAL("Event_Cancel_Modal"),
    EVENT_CANCELATION_REFUND_MODAL("Event_Cancelation_Refund_View"),
    EDIT_DETAILS_MODAL("Edit_Details_Modal"),
    /**
     * The F_B_ constants, the T_C_ constants and REGISTER_T_C put an ampersand in the key, as in
     * F&B_Product_List. Their names use an underscore in its place, because & cannot appear in a
     * Kotlin identifier.
     */
    F_B_MENU_PRODUCT_LIST("F&B_Product_List"),
    F_B_MENU_PRODUCT_OPTIONS("F&B_Product_Options"),
    F_B_MENU_VENDOR_LIST("F&B_Vendor_List"),
    F_B_ORDER_HISTORY("F&B_Order_History"),
    F_B_ORDER_PLACED("F&B_Order_Confirmation"),
    F_B_ORDER_SUMMARY("F&B_Order_Summary"),
    F_B_ORDER_VIEW_RECIPT("F&B_Order_View_Receipt"),
    FEEDBACK("Feedback"),
    HOME_PAGE_DEFAULT("Home_Page_Default"),
    LENDLEASE_ACCOUNT_LINKED("LLP_Account_Linked_View"),
    LENDLEASE_VERIFY_ACCOUNT("LLP_Verify_Your_Account_View"),
    LENDLEASE_LINK_YOUR_ACCOUNT("LLP_Link_Your_LLP_Account_View"),
    LENDLEASE_FULLSCREEN_ERROR("LLP_Fullscreen_Error_View"),
    LENDLEASE_MODAL_ERROR("LLP_OTP_Incorrect_Modal_View"),
    MENU("Main_Menu"),
    MY_BUILDING_AMENITIES("My_Building_Amenities"),
    MY_BUILDING_CONTACTS("My_Building_Contacts"),
    MY_BUILDING_DIRECTORY("My_Building_Directory"),
    MY_BUILDING_MAP("My_Building_Map"),
    MY_BUILDING_FLOOR_PLAN("My_Building_Floor_Plan"),
    MY_PROFILE("My_Profile"),
    NEWS_FEED("News_Feed"),
    NEWS_DETAIL_VIEW("News_Detail_View"),
    NOTICE_BOARD("Notice_Board"),
    OFFERS_LIST_VIEW("Offers_List_View"),
    OFFERS_DETAIL_VIEW("Offers_Detail_View"),
    OFFERS_PIN_VIEW("Offers_Pin_View"),
    OFFERS_CONFIRMATION_VIEW("Offers_Confirmation_View"),
    PAYMENT_METHOD_VIEW("Payment_Method_View"),
    QR_CODE_VIEW("QR_Code_View"),
    REGISTER_BUILDING("Register_Building"),
    REGISTER_COMPANY("Register_Company"),
    REGISTER_DETAILS("Register_Personal_Details"),
    REGISTER_PIN_VIEW("Register_Pin_View"),
    REGISTER_T_C("Register_T&C"),
    SPACES_CALENDAR_VIEW("Spaces_Calendar_View"),
    SPACES_CONFIRM_ORDER_VIEW("Spaces_Confirm_Order_View"),
    SPACES_CONFIRMATION_VIEW("Spaces_Confirmation_View"),
    SPACES_LIST_VIEW("Spaces_List_View"),
    SPACES_DETAIL_VIEW("Spaces_Detail_View"),
    SERVICES_CONFIRMATION_VIEW("Services_Confirmation_View"),
    SERVICES_CONFIRMATION_MODAL("Services_Confirmation_Modal"),
    SERVICES_DETAIL_VIEW("Services_Detail_View"),
    SERVICES_LIST_VIEW("Services_List_View"),
    SERVICES_LOAN_CONFIRMATION("Services_Loan_Confirmation"),
    SERVICES_HISTORY_VIEW("Services_History_View"),
    SERVICES_HISTORY_DETAIL_VIEW("Services_History_Detail_View"),
    SERVICES_PAYMENT_CONFIRMATION("Services_Payment_Confirmation"),
    SERVICES_QR_CODE_VEW("Services_QR_Code_View"),
    TAXI_DETAIL_VIEW("Taxi_Detail_View"),
    TAXI_NEW_VIEW("Taxi_New_View"),
    TAXI_VIEW("Taxi_View"),
    T_C_GENERAL("T&C_General"),
    T_C_PRIVACY("T&C_Privacy"),
    T_C_VENDOR("T&C_Vendor"),
    T_C_MARKETING("T&C_Marketing"),
    T_C_VENDOR_DETAIL_VIEW("T&C_Vendor_Detail_View"),
    T_C_VENDOR_LIST("T&C_Vendor_List"),
    TSR_CONFIRMATION_FEEDBACK("TSR_Confirmation_Feedback"),
    TSR_CONFIRMATION_ISSUE("TSR_Confirmation_Issue"),
    TSR_CONFIRMATION_REQUEST("TSR_Confirmation_Request"),
    TSR_FEEDBACK("TSR_Feedback"),
    TSR_HOME("TSR_Home"),
    TSR_REQUEST_DETAILS("TSR_Request_Details"),
    TSR_REQUEST_LIST("TSR_Request_List"),
    TSR_WIZARD_1("TSR_Wizard_1"),
    TSR_WIZARD_2("TSR_Wizard_2"),
    TSR_WIZARD_3("TSR_Wizard_3"),
    TSR_WIZARD_4("TSR_Wizard_4"),
    /**
     * TUTORIAL and WALK_THOUGH carry the same key, Tutorial. The key string alone therefore cannot
     * tell which of the two constants produced it, though their names and ordinals still differ.
     */
    TUTORIAL("Tutorial"),
    WALK_THOUGH("Tutorial"),

    SINE_NO_USER_FOUND_VIEW("Sine_No_User_Found_View"),
    SINE_ERROR_VIEW("Sine_Something_Wrong_View"),
    SINE_ERROR_MODAL("Sine_Something_Wrong_Modal"),
    SINE_CONTACT_SUPPORT("Sine_Contact_Support_Form_View"),
    SINE_SUPPORT_REQUESTED("Sine_Support_Request_Submitted"),
    SINE_CREATE_NEW("Sine_New_Visitor_Empty"),
    SINE_CREATE_INVALID("Sine_New_Visitor_Error_States"),
    SINE_MY_VISITORS_EMPTY("Sine_My_Visitors_Empty_View"),
    SINE_SUBMIT_SUCCESS("Sine_Invitation_Submitted_View"),
    SINE_INVITATION_DETAILS("Sine_Invitation_Details_View"),
    SINE_INVITATION_CANCEL_MODAL("Sine_Cancel_Invitation_Modal"),
    SINE_CREATE_INCOMPLETE("Sine_Invitation_Not_Complete_View"),
    SINE_PARTIAL_SUCCESS("Sine_Partial_Success_View"),
    /**
     * The last entry has no trailing semicolon, which Kotlin accepts only while the enum has no
     * body. Adding a member or a companion object after the entries needs a semicolon here, as in
     * EventCategory and EventName.
     */
    SINE_MY_VISITORS("Sine_My_Visitors_Filled_State_View")
}
