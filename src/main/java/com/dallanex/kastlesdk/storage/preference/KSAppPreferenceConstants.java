/*
 * Collects the SharedPreferences key strings for stored settings, plus a few typed constants that
 * are not keys (-1L, false, 0, -1 and the Integer 2). The class and every field are
 * package-private, so only code in the storage.preference package can use them. Each string is the
 * slot name under which one value persists across launches: changing a value strands data saved
 * under the old string, and two constants with the same string would share one slot.
 */
package com.dallanex.kastlesdk.storage.preference;

/**
 * All the key used for storing in App
 * SharedPreference is exposed here for the convenience
 */
class KSAppPreferenceConstants {

    /**
     * Most values end in "_key", but not all (see card_id or service_uuid), so read the stored key
     * from the string, never from the constant's name.
     */
    static final String ENTERPRISE_ID = "enterprise_id_key";
    static final String COUNTRY_CODE_KEY = "country_code_key";
    static final String MOBILE_NUMBER_KEY = "mobile_number_key";
    static final String ISIC = "isic_key";
    static final String FIRST_NAME_KEY = "first_name_key";
    static final String LAST_NAME_KEY = "last_name_key";
    static final String EMAIL_ID_KEY = "email_id_key";
    static final String PIN = "pin_key";
    static final String READER_MAJOR_VALUE = "reader_major_key";
    static final String READER_MINOR_VALUE = "reader_minor_key";
    static final String READER_RSSI_VALUE = "reader_rssi_key";
    static final String INSTID = "instid_key";
    static final String CARD_ID = "card_id";
    static final String IS_REGISTERED_USER_KEY = "is_registered_user_key";
    static final String IS_PIN_SET_KEY = "is_pin_set_key";
    static final String ENTERPRISE_NAME = "enterprise_name_key";
    static final String READERLIST_UPDATE_TIME = "readerlist_update_key";
    static final String DEVICE_CALLIBRATION_VALUE = "device_callibration_key";
    /**
     * Negative, so it cannot be mistaken for a non-negative stored count or millisecond time.
     */
    static final long LONG_DEFAULT_VALUE = -1L;
    static final boolean BOOLEAN_DEFAULT_VALUE = false;
    static final int INTEGER_DEFAULT_VALUE = 0;
    /**
     * Unlike INTEGER_DEFAULT_VALUE, -1 stays distinguishable from a stored zero wherever real
     * values are non-negative.
     */
    static final int INTEGER_DEFAULT_NEGATIVE_VALUE = -1;
    static final String STRING_DEFAULT_VALUE = "";
    /**
     * Boxed Integer unlike the other int constants; it unboxes to 2 when passed where an int is
     * expected.
     */
    static final Integer COUNTRY_ID_DEFAULT_VALUE = 2;
    static final String EMCEnabled = "emcenabled_key";
    static final String INST_ALERT_ENABLED = "inst_alert_enabled_key";
    static final String VIRTUAL_CARD_KEY = "virtual_card_key";
    static final String BUILDING_NUMBER_KEY = "building_number_key";
    /**
     * Keys are case-sensitive, so this mixed-case "isBLEEnabled_key" is a different slot from any
     * lowercase spelling.
     */
    static final String ISBLEENABLED = "isBLEEnabled_key";
    static final String COUNTRY_ID_KEY = "country_id_key";
    static final String USER_TYPE_KEY = "user_type_key";
    static final String FCM_TOKEN_KEY = "fcm_token_key";
    static final String EXTERNAL_NUMBER = "external_number";
    static final String SECURITY_TOKEN_KEY = "security_token_key";
    static final String CARD_HOLDER_ID_KEY = "card_holder_id_key";
    static final String TOURING_SUCCESS_ACKNOWLEDGEMENT_KEY = "touring_success_acknowledgement_key";
    static final String IS_GLIMPSE_ENABLED = "is_glimpse_enabled_key";
    static final String SDK_VERSION = "sdk_version_key";
    static final String APP_VERSION = "app_version_key";
    static final String DEVICE_OS_VERSION = "device_os_version_key";
    static final String DEVICE_REGISTRATION_TIME = "device_registration_time_key";
    static final String ELEVATOR_READER_PROCESSING_LIST = "elevator_reader_processing_list_key";
    /**
     * The constant name is mixed case, but the stored key is all lowercase.
     */
    static final String IS_PKOC_KEY_Syncing_Pending = "is_pkoc_key_syncing_pending_key";
    static final String IS_BLE_SERVICE_FORCE_STOPPED = "is_ble_service_force_stopped";
    static final String IS_REGISTERED_DUAL_PIN_KEY = "is_registered_dual_pin_key";
    static final String MORNING_ALARMS_IDS = "morning_alarm_ids_key";
    static final String PROFILE_IMAGE_URL_KEY = "profile_image_url_key";
    /**
     * Stored under "hand_wave_support_inst_ids_string", which differs in wording from the constant
     * name.
     */
    static final String HAND_FREE_SUPPORT_INST_IDS_STRING = "hand_wave_support_inst_ids_string";
    static final String MOBILE_VERIFICATION_FLAG = "mobile_verification_flag_key";
    static final String TELMETIA_CMS_CREDENTIAL_REGISTERED = "telmetia_cms_credential_registered_key";
    static final String TELMETIA_CMS_ACCESS_TOKEN = "telmetia_cms_access_token_key";
    static final String TELMETIA_CMS_ID_TOKEN = "telmetia_cms_id_token_key";
    static final String TELMETIA_CMS_CREDENTIALS_ID = "telmetia_cms_credentials_id_key";
    static final String TELMETIA_CMS_INTEGRATION_ID = "telmetia_cms_integration_id_key";
    static final String TELMETIA_CMS_SUBSCRIPTION_KEY = "telmetia_cms_subscription_key";
    static final String TELMETIA_ENROLLMENT_FLAG = "telmetia_enrollment_flag_key";
    static final String TELMETIA_RIGHTS_FLAG = "telmetia_rights_flag_key";
    static final String TELMETIA_PAYLOAD_FLAG = "telmetia_payload_flag_key";
    static final String TELMETIA_2_LOCKS_SUPPORTED_FLAG = "telmetia_2_locks_supported_flag_key";
    static final String TELMETIA_TOURED_READER_IDS = "telmetia_tour_reader_ids";
    /**
     * Kept apart from TELMETIA_TOURED_READER_IDS, so each reader id list is written and read
     * independently.
     */
    static final String TELMETIA_DAY_LIGHT_TOURED_READER_IDS = "telmetia_day_light_tour_reader_ids";
    static final String LAST_TOURING_SYNC_TIME = "last_touring_sync_time";
    static final String TELMETIA_TOUR_GRACE_TIME_PERIOD = "telmetia_tour_grace_time_period";
    static final String REMOTE_UNLOCK_ENABLE = "remote_unlock_enable";
    static final String IS_REMOTE_UNLOCK_WITH_GEO_FENCE = "is_remote_unlock_with_geofence_key";
    static final String IS_REMOTE_UNLOCK_WITHOUT_GEO_FENCE = "is_remote_unlock_without_geofence_key";
    static final String IS_GEOFENCE_CREATED = "is_geofence_created";
    static final String SOUND_ENABLE = "sound_enable";
    static final String VIBRATE_ENABLE = "vibrate_enable";
    static final String USER_TYPE_FLAG = "user_type_flag";
    static final String SERVICE_UUID = "service_uuid";
    static final String DEFAULT_BUILDING_ID = "default_building_key";
    static final String IS_PREFERENCE_DIRTY_STATE = "is_preference_dirty_state";

    static final String IS_ALREADY_IN_GEOFENCE = "is_already_in_geofence";

    static final String RECENT_PROCESSING_READER_ID = "recent_processing_reader_id";
    static final String UNLOCK_DOOR_RSSI = "unlock_door_rssi";

    /**
     * Stored as "enterprise_residential_hands_free_process_key", which drops the word flag used in
     * the constant name.
     */
    static final String ENTERPRISE_RESIDENTIAL_HANDS_FREE_PROCESS_FLAG = "enterprise_residential_hands_free_process_key";


    static final String IS_TOUCHLESS_ELEVATOR_SUBSCRIPTION_ENABLED = "is_touchless_elevator_subscription_enabled_key";
    //Elevator Building Entry Exit Data
    static final String LAST_RETRY_BUILDING_ENTRY_EXIT_LIST_API = "building_entry_exit_list_api";
    /**
     * Its string differs from that of LAST_RETRY_BUILDING_ENTRY_EXIT_LIST_API only in the _key
     * versus _api suffix, so mixing up the two suffixes reads the wrong slot.
     */
    static final String BUILDING_ENTRY_EXIT_API_FAILURE_LIST = "building_entry_exit_list_key";                              //API failed entry list
    static final String GEO_FENCE_ENTRY_TIME = "geofence_entry_time";
    static final String GEO_FENCE_EXIT_TIME = "geofence_exit_time";
    /**
     * Separate slot from MODE_OF_OPERATION below; writing one leaves the other unchanged.
     */
    static final String ENTERPRISE_MODE_OF_OPERATION = "enterprise_mode_of_operation";
    static final String ELEVATOR_DESTINATION_FLOOR_ID = "elevator_destination_floor_id";

    static final String MODE_OF_OPERATION = "mode_of_operation";
    static final String ATTEST_HEALTH_SUBMISSION_STATUS = "attest_health_submission_status_key";
    static final String ENTERPRISE_FLAG = "enterprise_flag_key";
    /**
     * A separate slot from ENTERPRISE_FLAG above; the two values are stored independently.
     */
    static final String USER_ENTERPRISE_FLAG = "user_enterprise_flag_key";
    static final String ENTERPRISE_TYPE_RESIDENTIAL_FLAG = "is_enterprise_type_residential_key";

    /**
     * The geofence and non-geofence reader group modes use two separate keys, so both can be
     * stored at once.
     */
    static final String GEO_FENCE_REMOTE_UNLOCK_MODE_ON_READER_GROUP = "geo_fence_based_remote_unlock_on_reader_group";
    static final String NON_GEO_FENCE_REMOTE_UNLOCK_MODE_ON_READER_GROUP = "non_geo_fence_based_remote_unlock_on_reader_group";

    static final String GEOFENCE_ID = "geofence_id";

    /**
     * Working days and the in and out times are three independent keys; nothing here ties them
     * together.
     */
    static final String WORKING_DAYS = "working_days";
    static final String IN_TIME_VALUE = "in_time_value";
    static final String OUT_TIME_VALUE = "out_time_value";

    /**
     * Like several keys near the end, it has no "_key" suffix.
     */
    static final String APP_LAUNCH_TIME = "app_launch_time";
}
