/*
 * Maps each screen constant to the literal screen name string the analytics service records, so
 * screen reports use one fixed spelling per screen instead of scattered literals.
 */
package com.dalteza.fusionapplication.feature.analytics.model

/**
 * List of screen name values to report to the
 * analytics service.
 * @property key the key to use for this item in the analytics service.
 */
enum class ScreenName(val key: String) {
    BRAXOS_SETTINGS("Braxos_Settings_Screen"),
    CONCIERGE_BROWSE("Concierge_Browse"),
    CONCIERGE_SEND_REQUEST("Concierge_Send_Request"),
    DOCUMENTS("Documents"),
    DOCUMENTS_DETAIL("Documents_Detail"),
    EVENTS("Events"),
    EVENTS_MY_BOOKINGS("Events_My_Bookings"),
    /**
     * Keys may include an ampersand, which is part of the reported name.
     */
    F_B_MANAGE_CARDS("F&B_Manage_Cards"),
    F_B_MENU_PRODUCT_LIST("F&B_Product_List"),
    F_B_MENU_PRODUCT_OPTIONS("F&B_product_Options"),
    F_B_MENU_VENDOR_LIST("F&B_Vendor_List"),
    F_B_ORDER_PLACED("F&B_Order_Confirmation"),
    F_B_ORDER_SUMMARY("F&B_Order_Summary"),
    FEEDBACK("FeedBack"),
    /**
     * Every key is reported exactly as written, so changing a string, even its spacing, files
     * later views under a different screen name, while renaming only the constant does not.
     */
    HOME_PAGE_DEFAULT("Home_Page _Default"),
    HOME_PAGE_HKL("Home_Page_HKL"),
    LANDMARK("Landmark"),
    /**
     * Unlike most keys, this name separates words with spaces rather than underscores.
     */
    MENU("Main Navigation Menu"),
    MOTHER_APP("Mother_App"),
    MY_BUILDING_AMENITIES("My_Building_Amenities"),
    MY_BUILDING_CONTACTS("My_Building_Contacts"),
    MY_BUILDING_DIRECTORY("My_Building_Directory"),
    MY_BUILDING_MAP("My_Building_Map"),
    /**
     * This key is camelCase, unlike the underscore-separated names around it.
     */
    MY_BUILDING_FLOOR_PLAN("myBuildingFloorPlanTapped"),
    MY_PROFILE("My_Profile"),
    MY_QR_CODE("My_QR_Code"),
    NEWS_FEED("News_Feed"),
    NOTICE_BOARD("Notice_Board"),
    QR_EVENT_SCANNER("QR_Event_Scanner"),
    REGISTER_BUILDING("Register_Building"),
    REGISTER_COMPANY("Register_Company"),
    REGISTER_DETAILS("Register_Personal_Details "),
    REGISTER_RESIDENTIAL("Register_Residential"),
    REGISTER_T_C("Register_T&C"),
    /**
     * The constant names of the Sine entries do not always mirror their key text; for example,
     * SINE_CREATE_NEW reports Sine_New_Visitor_Empty.
     */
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
    SINE_MY_VISITORS("Sine_My_Visitors_Filled_State_View"),
    SPACES_BOOKING("Spaces_Booking"),
    SPACES_BROWSE("Spaces_Browse"),
    SPACES_MYBOOKINGS("Spaces_MyBookings"),
    T_C_GENERAL("T&C_General"),
    T_C_PRIVACY("T&C_Privacy"),
    T_C_VENDOR("T&C_Vendor"),
    T_C_VENDOR_LIST("T&C_Vendor_List"),
    TSR_CONFIRMATION_FEEDBACK("TSR_Confirmation_Feedback"),
    TSR_CONFIRMATION_ISSUE("TSR_Confirmation_Issue"),
    TSR_CONFIRMATION_REQUEST("TSR_Confirmation_Request"),
    TSR_FEEDBACK("TSR_Feedback"),
    TSR_HOME("TSR_Home"),
    TSR_REQUEST_DETAILS("TSR_Request_Details"),
    TSR_REQUEST_LIST("TSR_Request_List"),
    /**
     * The four wizard entries differ only by their numeric suffix, which is part of each reported
     * name.
     */
    TSR_WIZARD_1("TSR_Wizard_1"),
    TSR_WIZARD_2("TSR_Wizard_2"),
    TSR_WIZARD_3("TSR_Wizard_3"),
    TSR_WIZARD_4("TSR_Wizard_4"),
    WALK_THOUGH("Walk-Though"),
}
