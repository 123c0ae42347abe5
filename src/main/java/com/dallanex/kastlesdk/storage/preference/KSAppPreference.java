/*
 * Stores the SDK's identity fields, tokens, feature flags, timestamps and id lists as key-value
 * pairs through KSSharedPrefsUtil, mostly as static getter and setter pairs. The class holds no
 * state of its own: a setter's write is what a later getter reads, and the literal key string they
 * share is the only link between them. Each getter supplies its own fallback when nothing is
 * stored: "" for strings, false for booleans, 0 for most ints, 1 for the two modes of operation,
 * and 0 or -1 for timestamps depending on the key. A few methods do more than pass a value
 * through. setVirtualCard also updates the card details held by the running BLE service, and
 * setCountryID replaces null or zero with a default. setReaderRefreshTime derives its value from
 * the clock, and the morning alarm methods read, change and rewrite a stored set under the class
 * lock.
 */
package com.dallanex.kastlesdk.storage.preference;

import android.content.Context;

import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;

import java.util.Calendar;
import java.util.Set;

/**
 * Every method is static and goes through KSSharedPrefsUtil. Several pairs use different method
 * names for one key, for example setTouchlessElevatorSubscriptionEnabled and
 * isTouchlessSubscriptionEnabled, so match pairs by key string, not by name.
 */
public class KSAppPreference {

    /**
     * An empty result means no token has been stored, or an empty one was.
     */
    public static String getSecurityToken() {
        return KSSharedPrefsUtil.getString("security_token_key", "");
    }

    public static void setSecurityToken(String securityToken) {
        KSSharedPrefsUtil.putString("security_token_key", securityToken);
    }



    /**
     * Also the value returned by getDeviceRegistrationId, which has no key of its own.
     */
    public static String getFCMToken() {
        return KSSharedPrefsUtil.getString("fcm_token_key", "");
    }

    public static void setFCMToken(String fcmToken) {
        KSSharedPrefsUtil.putString("fcm_token_key", fcmToken);
    }

    public static String getUserType() {
        return KSSharedPrefsUtil.getString("user_type_key", "");
    }

    public static void setUserType(String userType) {
        KSSharedPrefsUtil.putString("user_type_key", userType);
    }

    /**
     * Reads user_type_flag, an int kept apart from the string under user_type_key returned by
     * getUserType; writing one never changes the other.
     */
    public static int getUserFlag() {
        return KSSharedPrefsUtil.getInt("user_type_flag", 0);
    }

    public static void setUserFlag(int userFlag) {
        KSSharedPrefsUtil.putInt("user_type_flag", userFlag);
    }

    public static String getVirtualCard() {
        return KSSharedPrefsUtil.getString("virtual_card_key", "");
    }

    /**
     * Updates two copies of the card. The card details held by KSBLEServiceDataModel are updated
     * only while that model reports the service running and its card details are non-null. The
     * preference store is then written unconditionally. After the call a running service's copy
     * and the stored value agree; with the service stopped, only the stored value changes.
     */
    public static void setVirtualCard(String virutalCard) {

        KSBLEServiceDataModel dallanexBLEServiceDataModel = KSBLEServiceDataModel.getInstance();
        if(dallanexBLEServiceDataModel.isBLEServiceRunning()){
            KSCardDetailsNetworkData cardDetailsNetworkData = dallanexBLEServiceDataModel.getCardDetails();
            if(cardDetailsNetworkData!=null){
                cardDetailsNetworkData.setVirtualCard(virutalCard);
            }
        }

        // The store write runs whether or not the in-memory update above took place.
        KSSharedPrefsUtil.putString("virtual_card_key", virutalCard);
    }


    public static String getFirstName() {
        return KSSharedPrefsUtil.getString("first_name_key", "");
    }

    public static void setFirstName(String firstName) {
        KSSharedPrefsUtil.putString("first_name_key", firstName);
    }

    public static String getCardHolderId() {
        return KSSharedPrefsUtil.getString("card_holder_id_key", "");
    }

    public static void setCardHolderId(String cardHolderId) {
        KSSharedPrefsUtil.putString("card_holder_id_key", cardHolderId);
    }


    public static String getLastName() {
        return KSSharedPrefsUtil.getString("last_name_key", "");
    }

    public static void setLastName(String lastName) {
        KSSharedPrefsUtil.putString("last_name_key", lastName);
    }

    public static String getEmailId() {
        return KSSharedPrefsUtil.getString("email_id_key", "");
    }

    public static void setEmailId(String emailId) {
        KSSharedPrefsUtil.putString("email_id_key", emailId);
    }

    public static String getMobileNumber() {
        return KSSharedPrefsUtil.getString("mobile_number_key", "");
    }

    public static void setMobileNumber(String mobileNumber) {
        KSSharedPrefsUtil.putString("mobile_number_key", mobileNumber);
    }

    public static String getCountryCode() {
        return KSSharedPrefsUtil.getString("country_code_key", "");
    }

    public static void setCountryCode(String countryCode) {
        KSSharedPrefsUtil.putString("country_code_key", countryCode);
    }

    /**
     * Falls back to COUNTRY_ID_DEFAULT_VALUE when nothing is stored, the same value setCountryID
     * writes for null or zero, so reading after either case gives the same result.
     */
    public static Integer getCountryID() {
        return KSSharedPrefsUtil.getInt("country_id_key", KSAppPreferenceConstants.COUNTRY_ID_DEFAULT_VALUE);
    }

    public static void setCountryID(Integer countryID) {
        // The null test comes first so the zero comparison never unboxes a null. For example,
        // setCountryID(null) and setCountryID(0) both store COUNTRY_ID_DEFAULT_VALUE, while
        // setCountryID(91) stores 91.
        KSSharedPrefsUtil.putInt("country_id_key", countryID == null || countryID==0 ? KSAppPreferenceConstants.COUNTRY_ID_DEFAULT_VALUE : countryID);
    }

    public static String getBuildingNumber() {
        return KSSharedPrefsUtil.getString("building_number_key", "");
    }

    public static void setBuildingNumber(String number) {
        KSSharedPrefsUtil.putString("building_number_key", number);
    }


    public static String getProfileImageUrl() {
        return KSSharedPrefsUtil.getString("profile_image_url_key", "");
    }

    public static void setProfileImageUrl(String imageUrl) {
        KSSharedPrefsUtil.putString("profile_image_url_key", imageUrl);
    }

    /**
     * Read back by isRegisterUser under is_registered_user_key, which returns false until this is
     * first called.
     */
    public static void setRegisteredUser(boolean isRegisteredUser) {
        KSSharedPrefsUtil.putBoolean("is_registered_user_key", isRegisteredUser);
    }

    /**
     * Read back by isRegisterDualTempPin through is_registered_dual_pin_key; the key string, not
     * the method names, ties the two together.
     */
    public static void setDualTempPin(boolean isDualTempPin) {
        KSSharedPrefsUtil.putBoolean("is_registered_dual_pin_key", isDualTempPin);
    }

    public static boolean isRegisterUser() {
        return KSSharedPrefsUtil.getBoolean("is_registered_user_key", false);
    }

    public static boolean isRegisterDualTempPin() {
        return KSSharedPrefsUtil.getBoolean("is_registered_dual_pin_key", false);
    }

    /**
     * Only a flag; the pin text itself lives under pin_key via setPin, and writing one does not
     * update the other.
     */
    public static void setPinStatus(boolean isPinSet) {
        KSSharedPrefsUtil.putBoolean("is_pin_set_key", isPinSet);
    }

    public static boolean isPinSet() {
        return KSSharedPrefsUtil.getBoolean("is_pin_set_key", false);
    }

    public static String getAppVersion() {
        return KSSharedPrefsUtil.getString("app_version_key", "");
    }

    public static void setAppVersion(String appVersion) {
        KSSharedPrefsUtil.putString("app_version_key", appVersion);
    }

    public static String getDeviceOsVersion() {
        return KSSharedPrefsUtil.getString("device_os_version_key", "");
    }

    public static void setDeviceOsVersion(String osVersion) {
        KSSharedPrefsUtil.putString("device_os_version_key", osVersion);
    }

    public static String getSDKVersion() {
        return KSSharedPrefsUtil.getString("sdk_version_key", "");
    }

    public static void setSDKVersion(String sdkVersion) {
        KSSharedPrefsUtil.putString("sdk_version_key", sdkVersion);
    }

    /**
     * The UUID is kept as a plain string; "" comes back when none is stored, and any parsing
     * happens in callers.
     */
    public static String getServiceUUID() {
        return KSSharedPrefsUtil.getString("service_uuid", "");
    }

    public static void setServiceUUID(String serviceUUID) {
        KSSharedPrefsUtil.putString("service_uuid", serviceUUID);
    }

    public static String getExternalNumber() {
        return KSSharedPrefsUtil.getString("external_number", "");
    }

    public static void setExternalNumber(String externalNumber) {
        KSSharedPrefsUtil.putString("external_number", externalNumber);
    }

    public static String getCardId() {
        return KSSharedPrefsUtil.getString("card_id", "");
    }

    public static void setCardId(String cardId) {
        KSSharedPrefsUtil.putString("card_id", cardId);
    }

    /**
     * The device registration id is the FCM token, so changing setFCMToken or its key changes this
     * result too.
     */
    public static String getDeviceRegistrationId() {
        return getFCMToken();
    }

    public static String getEnterpriseName() {
        return KSSharedPrefsUtil.getString("enterprise_name_key", "");
    }

    public static void setEnterpriseName(String enterpriseName) {
        KSSharedPrefsUtil.putString("enterprise_name_key", enterpriseName);
    }

    /**
     * 0 is returned both when no enterprise id was stored and when 0 was stored explicitly.
     */
    public static int getEnterpriseID() {
        return KSSharedPrefsUtil.getInt("enterprise_id_key", 0);
    }

    public static void setEnterpriseID(int enterpriseID) {
        KSSharedPrefsUtil.putInt("enterprise_id_key", enterpriseID);
    }

    public static int getMobileVerificationFlag() {
        return KSSharedPrefsUtil.getInt("mobile_verification_flag_key", 0);
    }


    public static void setMobileVerificationFlag(int mobileVerificationFlag) {
        KSSharedPrefsUtil.putInt("mobile_verification_flag_key", mobileVerificationFlag);
    }

    public static boolean getIsIc() {
        return KSSharedPrefsUtil.getBoolean("isic_key", false);
    }

    public static void setIsIc(boolean isIc) {
        KSSharedPrefsUtil.putBoolean("isic_key", isIc);
    }

    public static int getDefaultBuildingID() {
        return KSSharedPrefsUtil.getInt("default_building_key",0);
    }

    public static void setDefaultBuildingId(int defaultBuildingID) {
        KSSharedPrefsUtil.putInt("default_building_key",defaultBuildingID);
    }


    public static int getEnterpriseFlag() {
        return KSSharedPrefsUtil.getInt("enterprise_flag_key", 0);
    }

    public static void setEnterpriseFlag(int enterpriseFlag) {
        KSSharedPrefsUtil.putInt("enterprise_flag_key", enterpriseFlag);
    }

    /**
     * Holds the pin text; getPin returns "" until this is called, independent of the
     * is_pin_set_key flag kept by setPinStatus.
     */
    public static void setPin(String pin) {
        KSSharedPrefsUtil.putString("pin_key", pin);
    }

    public static String getPin() {
        return KSSharedPrefsUtil.getString("pin_key", "");
    }

    public static int getInstId() {
        return KSSharedPrefsUtil.getInt("instid_key", 0);
    }

    public static void setInstId(int instId) {
        KSSharedPrefsUtil.putInt("instid_key", instId);
    }

    public static boolean getInstAlertEnabled() {
        return KSSharedPrefsUtil.getBoolean("inst_alert_enabled_key", false);
    }

    public static void setInstAlertEnabled(boolean instAlertEnabled) {
        KSSharedPrefsUtil.putBoolean("inst_alert_enabled_key", instAlertEnabled);
    }

    public static boolean getEMCEnabled() {
        return KSSharedPrefsUtil.getBoolean("emcenabled_key", false);
    }

    public static void setEMCEnabled(boolean emcEnabled) {
        KSSharedPrefsUtil.putBoolean("emcenabled_key", emcEnabled);
    }

    /**
     * One of two independent flags that isRemoteUnlockEnabled combines.
     */
    public static boolean isRemoteUnlockWithGeofenceEnabled() {
        return KSSharedPrefsUtil.getBoolean("is_remote_unlock_with_geofence_key", false);
    }

    public static void setRemoteUnlockWithGeofenceEnabled(boolean remoteUnlockWithGeofenceEnabled) {
        KSSharedPrefsUtil.putBoolean("is_remote_unlock_with_geofence_key", remoteUnlockWithGeofenceEnabled);
    }

    /**
     * Shares is_touchless_elevator_subscription_enabled_key with
     * setTouchlessElevatorSubscriptionEnabled despite the shorter name.
     */
    public static boolean isTouchlessSubscriptionEnabled() {
        return KSSharedPrefsUtil.getBoolean("is_touchless_elevator_subscription_enabled_key", false);
    }

    public static void setTouchlessElevatorSubscriptionEnabled(boolean touchlessSubscriptionEnabled) {
        KSSharedPrefsUtil.putBoolean("is_touchless_elevator_subscription_enabled_key", touchlessSubscriptionEnabled);
    }

    /**
     * Writes the same key as the Context overload below; this form leaves the choice of Context to
     * KSSharedPrefsUtil.
     */
    public static void setPKOCKeySyncingPending(boolean isPKOCKeySyncingPending) {
        KSSharedPrefsUtil.putBoolean("is_pkoc_key_syncing_pending_key", isPKOCKeySyncingPending);
    }

    /**
     * Passes the caller's Context through to KSSharedPrefsUtil; the key and value are the same as
     * in the overload above.
     */
    public static void setPKOCKeySyncingPending(Context context, boolean isPKOCKeySyncingPending) {
        KSSharedPrefsUtil.putBoolean(context, "is_pkoc_key_syncing_pending_key", isPKOCKeySyncingPending);
    }

    public static boolean isPKOCKeySyncingPending() {
        return KSSharedPrefsUtil.getBoolean("is_pkoc_key_syncing_pending_key", false);
    }

    public static boolean isRemoteUnlockWithoutGeofenceEnabled() {
        return KSSharedPrefsUtil.getBoolean("is_remote_unlock_without_geofence_key", false);
    }

    public static void setRemoteUnlockWithoutGeofenceEnabled(boolean remoteUnlockWithoutGeofenceEnabled) {
        KSSharedPrefsUtil.putBoolean("is_remote_unlock_without_geofence_key", remoteUnlockWithoutGeofenceEnabled);
    }

    /**
     * True when either flag is stored true: with-geofence true and without-geofence false gives
     * true, and only both false gives false.
     */
    public static boolean isRemoteUnlockEnabled() {
        return isRemoteUnlockWithGeofenceEnabled() || isRemoteUnlockWithoutGeofenceEnabled();
    }

    /**
     * -1 means no refresh time was ever stored, while resetReaderRefreshTime writes 0, so callers
     * can tell "never stored" from "reset".
     */
    public static long getReadersRefreshTime() {
        return KSSharedPrefsUtil.getLong("readerlist_update_key", -1L);
    }

    /**
     * Resets the reader list refresh time to zero.
     */
    public static void resetReaderRefreshTime() {
        KSSharedPrefsUtil.putLong("readerlist_update_key", 0l);
    }

    /**
     * Same write as the no-argument reset, but with the caller's Context handed to
     * KSSharedPrefsUtil.
     */
    public static void resetReaderRefreshTime(Context context) {
        KSSharedPrefsUtil.putLong(context, "readerlist_update_key", 0l);
    }

    /**
     * Stores the current time, with hour, minute and millisecond set to zero, as the reader list refresh time.
     */
    public static void setReaderRefreshTime() {
        // Calendar.getInstance uses the default time zone and locale, so the truncation below is
        // in local time; the stored value is epoch milliseconds.
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is the hour within the current AM or PM half, and SECOND is left as is. So
        // 15:42:17.250 becomes 12:00:17.000 and 09:10:05.500 becomes 00:00:05.000 of the same day.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long currentTimeInMilliSeconds = calendar.getTimeInMillis();
        KSSharedPrefsUtil.putLong("readerlist_update_key", currentTimeInMilliSeconds);
    }

    /**
     * Defaults to 1 rather than the 0 most int getters here use, so an unset mode reads as 1.
     */
    public static int getEnterpriseModeOfOperation() {
        return KSSharedPrefsUtil.getInt("enterprise_mode_of_operation", 1);
    }

    public static void setEnterpriseModeOfOperation(int enterpriseModeOfOperation) {
        KSSharedPrefsUtil.putInt("enterprise_mode_of_operation", enterpriseModeOfOperation);
    }

    /**
     * Reads mode_of_operation, a key separate from enterprise_mode_of_operation, and likewise
     * defaults to 1.
     */
    public static int getUserModeOfOperation() {
        return KSSharedPrefsUtil.getInt("mode_of_operation", 1);
    }

    public static boolean isGeofenceCreated() {
        return KSSharedPrefsUtil.getBoolean("is_geofence_created", false);
    }

    public static void setGeofenceCreated(boolean value) {
        KSSharedPrefsUtil.putBoolean("is_geofence_created", value);
    }

    /**
     * Reads is_already_in_geofence, the key written by setAlreadyInGeoFence despite the different
     * spelling.
     */
    public static boolean isAleradyInGeofence() {
        return KSSharedPrefsUtil.getBoolean("is_already_in_geofence", false);
    }

    /**
     * Called without a fallback, so whatever KSSharedPrefsUtil returns for an absent key comes
     * straight back to the caller.
     */
    public static Set<String> getGeofenceId() {
        return KSSharedPrefsUtil.getStringSet("geofence_id");
    }

    public static void setGeofenceId(Set<String> value) {
        KSSharedPrefsUtil.putStringSet("geofence_id", value);
    }

    public static void setAlreadyInGeoFence(boolean alreadyInGeoFence) {
        KSSharedPrefsUtil.putBoolean("is_already_in_geofence", alreadyInGeoFence);
    }

    /**
     * -1 means no entry time was stored; the exit time below follows the same convention.
     */
    public static long getGeofenceEntryTime() {
        return KSSharedPrefsUtil.getLong("geofence_entry_time", -1);
    }

    public static void setGeofenceEntryTime(long entryTime) {
        KSSharedPrefsUtil.putLong("geofence_entry_time", entryTime);
    }

    public static long getGeofenceExitTime() {
        return KSSharedPrefsUtil.getLong("geofence_exit_time", -1);
    }

    public static void setGeofenceExitTime(long exitTime) {
        KSSharedPrefsUtil.putLong("geofence_exit_time", exitTime);
    }

    /**
     * The calibration is stored as an opaque string; "" comes back from the getter when none is
     * stored.
     */
    public static void setDeviceCallibration(String deviceCallibration) {
        KSSharedPrefsUtil.putString("device_callibration_key", deviceCallibration);
    }

    public static String getDeviceCallibration() {
        return KSSharedPrefsUtil.getString("device_callibration_key", "");
    }

    /**
     * Read back by getCurrentProcessingReaderId, which returns 0 until a reader id is saved.
     */
    public static void saveCurrentProcessingReaderId(int readerId) {
        KSSharedPrefsUtil.putInt("recent_processing_reader_id", readerId);
    }

    /**
     * Read back by isBLEServiceForceStoped, which returns false until this is called.
     */
    public static void saveBLEServiceForceStopFlag(boolean isBLEServiceForceStopped) {
        KSSharedPrefsUtil.putBoolean("is_ble_service_force_stopped", isBLEServiceForceStopped);
    }

    public static int getCurrentProcessingReaderId() {
        return KSSharedPrefsUtil.getInt("recent_processing_reader_id", 0);
    }


    public static boolean isBLEServiceForceStoped(){
        return KSSharedPrefsUtil.getBoolean("is_ble_service_force_stopped", false);
    }

    /**
     * Major and minor are stored as separate longs, each defaulting to 0; the RSSI below is an
     * int, also defaulting to 0.
     */
    public static void setReaderMajor(long major) {
        KSSharedPrefsUtil.putLong("reader_major_key", major);
    }

    public static long getReaderMajor() {
        return KSSharedPrefsUtil.getLong("reader_major_key", 0);
    }

    public static void setReaderMinor(long minor) {
        KSSharedPrefsUtil.putLong("reader_minor_key", minor);
    }

    public static long getReaderMinor() {
        return KSSharedPrefsUtil.getLong("reader_minor_key", 0);
    }

    public static void setReaderRSSI(int readerRSSI) {
        KSSharedPrefsUtil.putInt("reader_rssi_key", readerRSSI);
    }


    public static int getReaderRSSI() {
        return KSSharedPrefsUtil.getInt("reader_rssi_key", 0);
    }

    /**
     * Returns whatever KSSharedPrefsUtil.reset reports; which keys it clears is decided there, not
     * here.
     */
    public static boolean clearAppPreferences() {
        return KSSharedPrefsUtil.reset();
    }

    /**
     * Synchronized on the class together with removeMorningAlarmId, so their read-change-write
     * sequences on morning_alarm_ids_key do not interleave. getMorningAlarmIds takes no lock.
     */
    public static synchronized void saveOrUpdateMorningAlarmIds(Set<String> updatedAlarmIds){
        // Only a non-null, non-empty argument is merged. For example, stored {a,b} plus {b,c}
        // becomes {a,b,c}, and the duplicate b is kept once by set semantics. A null or empty
        // argument skips the merge and is written as is, replacing whatever was stored.
        if(updatedAlarmIds!=null && updatedAlarmIds.size()!=0){
            Set<String> morningAlarmIds = getMorningAlarmIds();
            // A null stored set leaves nothing to merge into, so the argument itself becomes the
            // stored set.
            if(morningAlarmIds!=null){
                // merging
                morningAlarmIds.addAll(updatedAlarmIds);
                // addAll only changed the set object in memory; it is written back so the merged
                // contents are stored under the key.
                KSSharedPrefsUtil.putStringSet("morning_alarm_ids_key",morningAlarmIds);
            }else {
                KSSharedPrefsUtil.putStringSet("morning_alarm_ids_key",updatedAlarmIds);
            }
        }else {
            KSSharedPrefsUtil.putStringSet("morning_alarm_ids_key",updatedAlarmIds);
        }
    }


    /**
     * Removes one id by reading the set, dropping the id and writing the set back. An id that is
     * not present leaves the contents unchanged but still triggers the write, and a null stored
     * set means nothing is written.
     */
    public static synchronized void removeMorningAlarmId(String alarmId){
        Set<String> morningAlarmIds = getMorningAlarmIds();
        if(morningAlarmIds!=null){
            morningAlarmIds.remove(alarmId);
            KSSharedPrefsUtil.putStringSet("morning_alarm_ids_key",morningAlarmIds);
        }
    }


    public static Set<String> getMorningAlarmIds(){
        return KSSharedPrefsUtil.getStringSet("morning_alarm_ids_key");
    }

    /**
     * The content is an opaque string; "" is returned when nothing was stored.
     */
    public static String getBuildingEntryExitAPIFailureListContent() {
        return KSSharedPrefsUtil.getString("building_entry_exit_list_key", "");
    }

    public static void setBuildingEntryExitAPIFailureListContent(String content) {
        KSSharedPrefsUtil.putString("building_entry_exit_list_key", content);
    }

    /**
     * Writes "", the same value the getter returns when nothing was stored, so a cleared list
     * reads the same as one never saved.
     */
    public static void clearBuildingEntryExitAPIFailureListContent(){
        KSSharedPrefsUtil.putString("building_entry_exit_list_key","");
    }


    /**
     * Defaults to 0 rather than -1, so an unset retry time reads as the epoch start.
     */
    public static long getLastRetryTimeOfBuildingEntryExitListAPI(){
        return KSSharedPrefsUtil.getLong("building_entry_exit_list_api",0);
    }

    public static void saveLastRetryTimeOfBuildingEntryExitListAPI(long lastRetryTime){
        KSSharedPrefsUtil.putLong("building_entry_exit_list_api", lastRetryTime);
    }

    /**
     * The Telmetia credential, integration, subscription and token getters below each return ""
     * when their key is unset, and each setter replaces the previous value.
     */
    public static String getTelmetiaCredentialsID() {
        return KSSharedPrefsUtil.getString("telmetia_cms_credentials_id_key", "");
    }

    public static void saveTelmetiaCredentialsID(String id) {
        KSSharedPrefsUtil.putString("telmetia_cms_credentials_id_key", id);
    }

    public static String getTelmetiaIntegrationID() {
        return KSSharedPrefsUtil.getString("telmetia_cms_integration_id_key", "");
    }

    public static void saveTelmetiaIntegrationID(String id) {
        KSSharedPrefsUtil.putString("telmetia_cms_integration_id_key", id);
    }

    public static String getTelmetiaSubscriptionKey() {
        return KSSharedPrefsUtil.getString("telmetia_cms_subscription_key", "");
    }

    public static void saveTelmetiaSubscriptionKey(String key) {
        KSSharedPrefsUtil.putString("telmetia_cms_subscription_key", key);
    }

    public static String getTelmetiaAccessToken() {
        return KSSharedPrefsUtil.getString("telmetia_cms_access_token_key", "");
    }

    public static void saveTelmetiaAccessToken(String token) {
        KSSharedPrefsUtil.putString("telmetia_cms_access_token_key", token);
    }

    public static String getTelmetiaIdToken() {
        return KSSharedPrefsUtil.getString("telmetia_cms_id_token_key", "");
    }

    public static void saveTelmetiaIdToken(String token) {
        KSSharedPrefsUtil.putString("telmetia_cms_id_token_key", token);
    }

    // User's enterprise Flag
    public static int getUserEnterpriseFlag() {
        return KSSharedPrefsUtil.getInt("user_enterprise_flag_key", 0);
    }

    /**
     * Reads the key written by saveTelmetiaCredentialRegisteredStatus.
     */
    public static boolean isTelmetiaCredentialRegisteredStatus() {
        return KSSharedPrefsUtil.getBoolean("telmetia_cms_credential_registered_key", false);
    }

    public static void saveTelmetiaCredentialRegisteredStatus(boolean registeredStatus) {
        KSSharedPrefsUtil.putBoolean("telmetia_cms_credential_registered_key", registeredStatus);
    }

    /**
     * Writer for the key read by getUserEnterpriseFlag, which is separate from enterprise_flag_key
     * behind getEnterpriseFlag.
     */
    public static void saveUserEnterpriseFlag(int userEnterpriseFlag) {
        KSSharedPrefsUtil.putInt("user_enterprise_flag_key", userEnterpriseFlag);
    }

    /**
     * The Telmetia enrollment, rights, payload and two-lock flags below are independent booleans,
     * each false until first written.
     */
    public static boolean isTelmetiaEnrollmentFlag() {
        return KSSharedPrefsUtil.getBoolean("telmetia_enrollment_flag_key", false);
    }

    public static void setTelmetiaEnrollmentFlag(boolean enrollmentFlag) {
        KSSharedPrefsUtil.putBoolean("telmetia_enrollment_flag_key", enrollmentFlag);
    }

    public static boolean isTelmetiaRightsFetched() {
        return KSSharedPrefsUtil.getBoolean("telmetia_rights_flag_key", false);
    }

    public static void setTelmetiaRightsFetched(boolean rightsFetched) {
        KSSharedPrefsUtil.putBoolean("telmetia_rights_flag_key", rightsFetched);
    }

    public static boolean isTelmetiaPayloadFetched() {
        return KSSharedPrefsUtil.getBoolean("telmetia_payload_flag_key", false);
    }

    public static void setTelmetiaPayloadFetched(boolean payloadFetched) {
        KSSharedPrefsUtil.putBoolean("telmetia_payload_flag_key", payloadFetched);
    }

    public static boolean isTelmetia2LocksSupported() {
        return KSSharedPrefsUtil.getBoolean("telmetia_2_locks_supported_flag_key", false);
    }

    public static void saveTelmetia2LockSupported(boolean value) {
        KSSharedPrefsUtil.putBoolean("telmetia_2_locks_supported_flag_key", value);
    }

    public static boolean isEnterpriseTypeResidential(){
        return KSSharedPrefsUtil.getBoolean("is_enterprise_type_residential_key", false);
    }

    /**
     * A single boolean: true stores residential and false stores non-residential;
     * isEnterpriseTypeResidential reads it back.
     */
    public static void setEnterpriseType(boolean isEnterpriseTypeResidential){
        KSSharedPrefsUtil.putBoolean("is_enterprise_type_residential_key", isEnterpriseTypeResidential);
    }

    public static void setHandsfreeSupportedForResidential(boolean isHandsfrees){
        KSSharedPrefsUtil.putBoolean("enterprise_residential_hands_free_process_key", isHandsfrees);
    }

    public static boolean isHandfreeSupportedForResidential(){
        return KSSharedPrefsUtil.getBoolean("enterprise_residential_hands_free_process_key",false);
    }

    /**
     * The list is kept as one string whose format is set by callers; "" comes back when none is
     * stored.
     */
    public static void setHandsFreeEnableInstIdList(String instIdList){
        KSSharedPrefsUtil.putString("hand_wave_support_inst_ids_string", instIdList);
    }

    public static String getHandsFreeEnableInstIdList(){
        return KSSharedPrefsUtil.getString("hand_wave_support_inst_ids_string", "");
    }

    /**
     * Independent of the non-geofence flag below and of the remote unlock flags that
     * isRemoteUnlockEnabled combines; nothing here merges them.
     */
    public static void setGeofenceBasedRemoteUnlockOnReaderGroup(boolean isGeofenceBasedRemoteUnlockOnReaderGroup){
        KSSharedPrefsUtil.putBoolean("geo_fence_based_remote_unlock_on_reader_group", isGeofenceBasedRemoteUnlockOnReaderGroup);
    }

    public static boolean getGeofenceBasedRemoteUnlockOnReaderGroup(){
        return KSSharedPrefsUtil.getBoolean("geo_fence_based_remote_unlock_on_reader_group", false);
    }

    public static void setNonGeofenceBasedRemoteUnlockOnReaderGroup(boolean isNonGeofenceBasedRemoteUnlockOnReaderGroup){
        KSSharedPrefsUtil.putBoolean("non_geo_fence_based_remote_unlock_on_reader_group", isNonGeofenceBasedRemoteUnlockOnReaderGroup);
    }

    public static boolean getNonGeofenceBasedRemoteUnlockOnReaderGroup(){
        return KSSharedPrefsUtil.getBoolean("non_geo_fence_based_remote_unlock_on_reader_group", false);
    }

    /**
     * Stored as one opaque string, with "" returned when unset.
     */
    public static String getElevatorReaderProcessingListContent() {
        return KSSharedPrefsUtil.getString("elevator_reader_processing_list_key", "");
    }

    public static void setElevatorReaderProcessingListContent(String content) {
        KSSharedPrefsUtil.putString("elevator_reader_processing_list_key", content);
    }

    public static void setGlimpseEnabled(boolean isGlimpseEnabled) {
        KSSharedPrefsUtil.putBoolean("is_glimpse_enabled_key", isGlimpseEnabled);
    }

    public static boolean isGlimpseEnabled() {
        return KSSharedPrefsUtil.getBoolean("is_glimpse_enabled_key", false);
    }

    /**
     * Stores the status code as given; the getter returns "" until one is saved.
     */
    public static void setAttestHealthStatusCurrentStatus(String healthStatusStatusCode) {
        KSSharedPrefsUtil.putString("attest_health_submission_status_key", healthStatusStatusCode);
    }

    public static String getAttestHealthStatusCurrentStatus() {
        return KSSharedPrefsUtil.getString("attest_health_submission_status_key", "");
    }

    public static Set<String> getTouringAcknowledgementRequestParams() {
        return KSSharedPrefsUtil.getStringSet("touring_success_acknowledgement_key");
    }

    /**
     * Replaces the whole stored set; unlike the morning alarm ids, nothing is merged.
     */
    public static void setTouringAcknowledgementRequestParams(Set<String> requests) {
        KSSharedPrefsUtil.putStringSet("touring_success_acknowledgement_key", requests);
    }

    public static void saveLastTouringSyncingTime(long lastTouringSyncTimeInMillis) {
        KSSharedPrefsUtil.putLong("last_touring_sync_time", lastTouringSyncTimeInMillis);
    }

    /**
     * -1 means no sync time was stored.
     */
    public static long getLastTouringSyncingTime() {
        return KSSharedPrefsUtil.getLong("last_touring_sync_time", -1L);
    }

    /**
     * Boxes the int read under elevator_destination_floor_id, which defaults to 0.
     */
    public static Integer getSelectedDestinationFloorId() {
        return KSSharedPrefsUtil.getInt("elevator_destination_floor_id",0);
    }

    public static void saveSelectedDestinationFloorId(Integer destinationFloorId) {
        KSSharedPrefsUtil.putInt("elevator_destination_floor_id",destinationFloorId);
    }

    /**
     * Removes the key instead of writing a value, so the getter then returns its default 0. That
     * is the same result as a stored 0.
     */
    public static void clearSelectedDestinationFloorId(){
        KSSharedPrefsUtil.removeSpecificKeyValue("elevator_destination_floor_id");
    }

    public static void saveTelmetiaTourGraceTimePeriod(int graceTimePeriod) {
        KSSharedPrefsUtil.putInt("telmetia_tour_grace_time_period", graceTimePeriod);
    }

    /**
     * Returns 0 when no grace period was saved.
     */
    public static Integer getTelmetiaTourGraceTimePeriod() {
       return KSSharedPrefsUtil.getInt("telmetia_tour_grace_time_period",0);
    }

    /**
     * Overwrites any previously stored toured reader ids; callers that want to add ids must merge
     * them first.
     */
    public static void saveTouredReaderIds(Set<String> readerIds) {
        KSSharedPrefsUtil.putStringSet("telmetia_tour_reader_ids", readerIds);
    }

    public static Set<String> getTouredReaderIds() {
        return KSSharedPrefsUtil.getStringSet("telmetia_tour_reader_ids");
    }

    public static void saveDeviceRegistrationTime(long deviceRegistrationTime) {
        KSSharedPrefsUtil.putLong("device_registration_time_key", deviceRegistrationTime);
    }


    /**
     * 0 means no registration time was stored; the same holds for getAppLaunchTime.
     */
    public static long getDeviceRegistrationTime() {
        return KSSharedPrefsUtil.getLong("device_registration_time_key", 0L);
    }

    public static void saveAppLaunchTime(long launchTimeInMillis) {
        KSSharedPrefsUtil.putLong("app_launch_time", launchTimeInMillis);
    }

    public static long getAppLaunchTime() {
        return KSSharedPrefsUtil.getLong("app_launch_time", 0L);
    }

    /**
     * Uses the key isBLEEnabled_key; the getter returns false until this is first called.
     */
    public static void setIsBLEEnabled(boolean isBLEEnabled){
        KSSharedPrefsUtil.putBoolean("isBLEEnabled_key", isBLEEnabled);
    }

    public static boolean getIsBLEEnabled(){
        return KSSharedPrefsUtil.getBoolean("isBLEEnabled_key", false);
    }
}
