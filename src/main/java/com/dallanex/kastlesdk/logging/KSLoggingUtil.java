/*
 * Builds the plain-text diagnostic blocks that describe the device, connectivity, stored
 * preferences, user and credential state, readers, elevators, lock touring and app state. Each
 * public static method is independent: it reads values from KSAppPreference, the BLE utility
 * singletons or the local database, and writes them into its own StringBuilder or concatenated
 * string. None of them writes state that another reads, so they can be called in any order.
 * Methods that open the database through KSDatabaseUtil first copy what they need into lists,
 * usually closing the database before the formatting loops run. The output uses a loose key:value
 * layout with two-space indents, braces and parentheses, which is not JSON and is not meant to be
 * parsed.
 */
package com.dallanex.kastlesdk.logging;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsManager;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.ble.util.KSPermissionUtil;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSEncryptionCredentialsGUID;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCipherData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaLockTourData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSOfflineUserPreferenceManager;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.util.Date;
import java.util.List;

/**
 * Holds only static members, so each builder is called directly on the class and no instance state
 * exists between calls.
 */
public class KSLoggingUtil {

    /**
     * Log tag passed to KSLogger.exception when the PKOC key check in getUserLocalMetaInfoText
     * throws; getCanonicalName gives the fully qualified class name.
     */
    private static final String TAG = KSLoggingUtil.class.getCanonicalName();

    /**
     * Method that returns GPS &amp; Bluetooth current state
     */
    public static String getBluetoothAndLocationStatusString(Context context) {

        // The header, the opening brace and the closing brace are written whatever the context is.
        // With a null context the result is the frame with only the two-space indent inside it and
        // no status keys.
        StringBuilder status = new StringBuilder();

        status.append("Hardware Access Status");
        status.append("\n");
        status.append("{");
        status.append("\n");

        status.append(" ").append(" ");

        if (context != null) {
            status.append("BluetoothStatus").append(":");

            // Maps the boolean from KSBLEUtil straight to On or Off; no third state is reported.
            if (KSBLEUtil.isBluetoothEnabled(context)) {
                status.append("On");
            } else {
                status.append("Off");
            }

            // The comma separates the Bluetooth entry from the location entry. The last entry in
            // the block carries no comma.
            status.append(",");

            status.append("\n");

            status.append(" ").append(" ");

            status.append("LocationStatus").append(":");

            // Location is reported through isLocationProviderEnabled in the same On or Off form as
            // Bluetooth.
            if (KSBLEUtil.isLocationProviderEnabled(context)) {
                status.append("On");
            } else {
                status.append("Off");
            }
        }

        status.append("\n");
        status.append("}");

        return status.toString();
    }

    /**
     * Method that returns Network connectivity
     */
    public static String getNetworkInfoStatus(Context context) {
        // Unlike the Bluetooth block, the header and opening brace sit inside the null check, so a
        // null context produces only a newline and a closing brace.
        StringBuilder status = new StringBuilder();
        if (context != null) {
            status.append("NetworkStatus");
            status.append("\n");
            status.append("{");
            status.append("\n");

            status.append(" ").append(" ");

            status.append("isNetworkAvailable").append(":");
            // The general check takes no context, while the Wi-Fi and mobile checks below are
            // passed the context.
            if (Utils.isNetworkAvailable()) {
                status.append("true");
            } else {
                status.append("false");
            }
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");
            status.append("isWifiNetworkAvailable").append(":");
            // Wi-Fi and mobile availability are written as literal true or false text, not On or
            // Off as in the hardware block.
            if (Utils.isWifiNetworkAvailable(context)) {
                status.append("true");
            } else {
                status.append("false");
            }
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");
            status.append("isMobileNetworkAvailable").append(":");
            if (Utils.isMobileNetworkAvailable(context)) {
                status.append("true");
            } else {
                status.append("false");
            }
        }
        status.append("\n");
        status.append("}");
        return status.toString();
    }

    /**
     * Method that returns token &amp; user status as string
     */
    public static String getTokenStatus() {
        // Starts directly with the opening brace and has no title line, unlike the other blocks.
        StringBuilder zSdkStatus = new StringBuilder("{");

        zSdkStatus.append("\n");
        zSdkStatus.append(" ").append(" ");

        zSdkStatus.append("TokenStatus").append(":");
        // Valid here only means a non-empty token string is stored. Its expiry and contents are
        // not checked, so any stored non-empty token prints Valid.
        if (!TextUtils.isEmpty(KSAppPreference.getSecurityToken())) {
            zSdkStatus.append("Valid");
        } else {
            zSdkStatus.append("Invalid");
        }
        zSdkStatus.append(",");

        zSdkStatus.append("\n");
        zSdkStatus.append(" ").append(" ");

        zSdkStatus.append("UserStatus").append(":");
        // User validity is whatever KSBLEUtil.isValidUser returns; this method adds no checks of
        // its own.
        if (KSBLEUtil.isValidUser()) {
            zSdkStatus.append("Valid");
        } else {
            zSdkStatus.append("Invalid");
        }

        // The newline and closing brace are appended together, so the block ends on the brace with
        // no trailing newline.
        zSdkStatus.append("\n}");
        return zSdkStatus.toString();
    }

    /**
     * Method that returns Remote unlock subscription status as string
     */
    public static String getRemoteUnlockSubscriptionStatus() {
        // Each preference value is joined by string concatenation and printed in its default
        // string form. The two reader-level values come from the reader-group getters rather than
        // from the subscription flags.
        String info = "Dallanex Remote Unlock Subscription Status : \n";
        return info +
                "{" +
                "\n" +
                "  Remote Unlock with Geo-fence Subscription:" + KSAppPreference.isRemoteUnlockWithGeofenceEnabled() + ",\n" +
                "  Remote Unlock without Geo-fence Subscription:" + KSAppPreference.isRemoteUnlockWithoutGeofenceEnabled() + ",\n" +
                "  Remote Unlock with Geo-fence on reader level:" + KSAppPreference.getGeofenceBasedRemoteUnlockOnReaderGroup() + ",\n" +
                "  Remote Unlock without Geo-fence on reader level:" + KSAppPreference.getNonGeofenceBasedRemoteUnlockOnReaderGroup() +
                "\n" +
                "}";
    }

    /**
     * Two subscription flags, Glimpse and touchless elevator, printed as raw booleans in the same
     * brace layout.
     */
    public static String getOtherFeaturesSubscriptionStatus() {
        String info = "Other Feature Subscription Status\n";
        return info + "{\n" +
                "  hasGlimpseSubscription:" + KSAppPreference.isGlimpseEnabled() + ",\n" +
                "  hasTouchlessElevatorSubscription:" + KSAppPreference.isTouchlessSubscriptionEnabled() +
                "\n" +
                "}";
    }

    /**
     * Method that returns user preferences as string
     */
    public static String getUserPreferenceString() {
        // Entries are separated by a comma, a newline and a two-space indent, and the last entry
        // written is left without a comma.
        StringBuilder status = new StringBuilder();

        status.append("User Preference Status");
        status.append("\n");
        status.append("{");
        status.append("\n");

        status.append(" ").append(" ");

        status.append("Sound").append(":");
        // Sound and vibration flags become On or Off. The door distance on the next entry is
        // written exactly as returned, with no unit added.
        status.append(KSUserPreferenceUtil.getSoundEnabled() ? "On" : "Off");
        status.append(",");

        status.append("\n");
        status.append(" ").append(" ");

        status.append("Vibration").append(":");
        status.append(KSUserPreferenceUtil.getVibrateEnabled() ? "On" : "Off");

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("Unlock Door Distance").append(":");
        status.append(KSUserPreferenceUtil.getUnlockDoorDistance());

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("Enterprise Mode Of Operation").append(":");
        // Only codes 4, 2 and 1 have labels. Any other code appends nothing, so a code of 3 leaves
        // the key followed directly by the comma.
        int enterprisePreferenceMode = KSAppPreference.getEnterpriseModeOfOperation();

        if (enterprisePreferenceMode == 4) {
            status.append("Foreground");
        } else if (enterprisePreferenceMode == 2) {
            status.append("Low Power Mode");
        } else if (enterprisePreferenceMode == 1) {
            status.append("Hands Free");
        }

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("User Mode Of Operation").append(":");
        // Uses the same code-to-label mapping as the enterprise mode, so the stored enterprise and
        // user codes can be compared side by side.
        int userPreferenceMode = KSAppPreference.getUserModeOfOperation();

        if (userPreferenceMode == 4) {
            status.append("Foreground");
        } else if (userPreferenceMode == 2) {
            status.append("Low Power Mode");
        } else if (userPreferenceMode == 1) {
            status.append("Hands Free");
        }

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");
        status.append("SDK Mode Of Operation").append(":");
        // The effective SDK mode comes from three separate KSUserPreferenceUtil checks taken in
        // order. If more than one were true, Foreground wins, then Low Power Mode; if none is
        // true, the value is left empty.
        if (KSUserPreferenceUtil.isForegroundAccessMode()) {
            status.append("Foreground");
        } else if (KSUserPreferenceUtil.isLowPowerAccessMode()) {
            status.append("Low Power Mode");
        } else if (KSUserPreferenceUtil.isHandsFreeAccessMode()) {
            status.append("Hands Free");
        }


        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("Dallanex User Preference Offline Mode").append(":");
        // Prints the raw boolean from isPreferenceDirtyState under the offline-mode key.
        status.append(KSOfflineUserPreferenceManager.isPreferenceDirtyState());

        // Working days and office hours are written only for non-residential enterprises. For
        // residential ones the block ends after the offline-mode entry, which then has no trailing
        // comma.
        if (!KSAppPreference.isEnterpriseTypeResidential()) {
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");

            status.append("Working Days").append(":");
            // getWorkingDays returns the stored value, and getWorkingDaysList turns it into the
            // form that gets printed.
            status.append(KSUserPreferenceUtil.getWorkingDaysList(KSUserPreferenceUtil.getWorkingDays()));

            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");

            status.append("Start Working Hours").append(":");
            // Hour and minute are both derived from the same stored in-time value and joined with
            // a dash. An hour part of 9 and a minute part of 30 therefore print as 9-30.
            status.append(KSUserPreferenceUtil.getOfficeStartHours(KSUserPreferenceUtil.getInTimeValues())).append("-").append(KSUserPreferenceUtil.getOfficeStartMinutes(KSUserPreferenceUtil.getInTimeValues()));
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");

            status.append("End Working Hours").append(":");
            // The end time is derived from the out-time value in the same hour-dash-minute form.
            status.append(KSUserPreferenceUtil.getOfficeEndHours(KSUserPreferenceUtil.getOutTimeValues())).append("-").append(KSUserPreferenceUtil.getOfficeEndMinutes(KSUserPreferenceUtil.getOutTimeValues()));
        }

        status.append("\n");
        status.append("}");

        return status.toString();
    }

    /**
     * Method that returns current device as string
     */
    public static String getDeviceInfoText() {
        // The Build fields come from the running device. The SDK version is a fixed literal in
        // this string and does not change with the build, while the app version is looked up
        // through the manager singleton's application context, since this method takes no
        // parameter.
        String info = "Device Information\n";
        return info + "{\n" +
                "  Manufacturer:" + Build.MANUFACTURER + ",\n" +
                "  Model:" + Build.MODEL + ",\n" +
                "  Version SDK Int:" + Build.VERSION.SDK_INT + ",\n" +
                "  Dallanex SDK Version:3.7.13,\n" +
                "  App Version:" + KSBLEUtil.getAppVersionName(DallanexManager.getInstance().getAppContext()) +
                "\n" +
                "}";
    }

    /**
     * Method that returns current user info and capabilities as appended string
     */
    public static String getUserLocalMetaInfoText(Context context) {
        // Unlike most blocks, almost every entry here writes its trailing comma before the next
        // key. The optional sections therefore each end with a separator, so the keys that follow
        // them line up.
        StringBuilder status = new StringBuilder();
        status.append("User Meta Information");
        status.append("\n");
        status.append("{");
        status.append("\n");

        status.append(" ").append(" ");

        status.append("Email").append(":");
        // Email and card holder id are printed as the preference getters return them, unlike the
        // tokens and PKOC key further down.
        status.append(KSAppPreference.getEmailId());
        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");
        status.append("CardHolder Id").append(":");
        status.append(KSAppPreference.getCardHolderId());
        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("Enterprise").append(":");
        // The enterprise label has only two outcomes: anything not residential is printed as
        // Commercial.
        if (KSAppPreference.isEnterpriseTypeResidential()) {
            status.append("Residential");
        } else {
            status.append("Commercial");
        }
        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        // Residential enterprises add the hands-free support flag and the hands-free enabled inst
        // id list. The list is wrapped in parentheses and printed in its default string form.
        if (KSAppPreference.isEnterpriseTypeResidential()) {
            status.append("isHandsFreeSupportedForResidential");
            status.append(":");
            status.append(KSAppPreference.isHandfreeSupportedForResidential());
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");
            status.append("handsFreeSupportedInstIds");
            status.append(":");
            status.append("(");
            status.append(KSAppPreference.getHandsFreeEnableInstIdList());
            status.append(")");
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");
        }

        // This lock-support flag gates the whole detail section that follows.
        status.append("Telmetia Lock Subscription");
        status.append(":");
        status.append(KSAppPreference.isTelmetia2LocksSupported());
        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        // The Telmetia detail keys appear only when Telmetia locks are supported. The subscription
        // flag itself is always printed above.
        if (KSAppPreference.isTelmetia2LocksSupported()) {
            // Registration, enrollment, rights and payload flags are printed as raw booleans. The
            // rights and payload entries share one line, separated by a comma and a single space
            // instead of a newline.
            status.append("isTelmetiaCMSRegistration");
            status.append(":");
            status.append(KSAppPreference.isTelmetiaCredentialRegisteredStatus());
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");

            status.append("isTelmetiaEnrollmentCompleted");
            status.append(":");
            status.append(KSAppPreference.isTelmetiaEnrollmentFlag());
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");

            status.append("isTelmetiaRightsFetched");
            status.append(":");
            status.append(KSAppPreference.isTelmetiaRightsFetched());

            status.append(",");
            status.append(" ");
            status.append("isTelmetiaPayloadFetched");
            status.append(":");
            status.append(KSAppPreference.isTelmetiaPayloadFetched());

            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");

            // Tokens are secrets, so only their presence is logged
            status.append("TelmetiaIdToken");
            status.append(":");
            status.append(KSAppPreference.getTelmetiaIdToken() != null ? "Exists" : "Not Exists");
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");

            status.append("TelmetiaAccessToken");
            status.append(":");
            status.append(KSAppPreference.getTelmetiaAccessToken() != null ? "Exists" : "Not Exists");

            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");
        }

        status.append("FCM Token Status");
        status.append(":");
        // The push token is reported only as a null check, so a stored empty string still counts
        // as Exists.
        if (KSAppPreference.getFCMToken() != null) {
            status.append("Exists");
        } else {
            status.append("Not Exists");
        }
        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("Default Building Id");
        status.append(":");
        // The default building id is written as returned, with no lookup of the building itself.
        status.append(KSAppPreference.getDefaultBuildingID());

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("BLE Scanning Service UUID's");
        status.append(":");
        // The stored service UUID value is written in its default string form.
        status.append(KSAppPreference.getServiceUUID());
        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("isAppUpdatedRequiredForAuthorizedReader");
        status.append(":");
        // Prints the raw result of Utils.isAppUpdated under this key.
        status.append(Utils.isAppUpdated());
        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        // This key is written before the try block, so its label appears even when the check below
        // fails.
        status.append("isPKOCKEYExists");
        status.append(":");
        // The card list starts as null and is filled only if a database instance is returned
        // further down; otherwise the card entry is dropped.
        List<KSCardDetailsNetworkData> cardDetailsList = null;
        // If the key check throws, the exception is logged with this class's tag and the key gets
        // no value. The output then reads isPKOCKEYExists: followed directly by the comma.
        try {
            status.append(KSPKOCCredentialsManager.getInstance().isKeyExists());
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("isPKOCKEYPendingInPushingToServer");
        status.append(":");
        // Prints the raw pending-sync flag from the preferences.
        status.append(KSAppPreference.isPKOCKeySyncingPending());


        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");
        status.append("publicKeyPKOCHexString");
        status.append(":");
        // Only values longer than 11 characters are masked, showing the first 5 and last 5 around
        // five asterisks, so the 12-character value 0123456789AB prints as 01234*****789AB. An
        // empty or shorter value makes the ternary yield a null String, which StringBuilder writes
        // as the text null.
        String pkocPublicKeyHexString = Utils.getPKOCPublicKeyHexString();
        status.append(!TextUtils.isEmpty(pkocPublicKeyHexString) && pkocPublicKeyHexString.length() > 11 ? (pkocPublicKeyHexString.substring(0, 5) + "*****" +
                pkocPublicKeyHexString.substring(pkocPublicKeyHexString.length() - 5)) : null);

        // Gets a database instance through KSDatabaseUtil only to read the stored card details.
        KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(context);
        if (database != null) {
            cardDetailsList = KSDatabaseUtil.getCardDetailsList(database);
        }

        // Written only when at least one card detail exists; otherwise the public key entry is the
        // last indented key.
        if (cardDetailsList != null && cardDetailsList.size() > 0) {
            status.append(",");
            status.append("\n");
            status.append(" ").append(" ");

            status.append("cardFormatIdDetails");
            status.append(":");
            int i = 0;
            StringBuilder cardDetails = new StringBuilder();
            cardDetails.append("[");
            // The counter i tracks the position, so a comma follows every id except the last.
            // Three cards with format ids 10, 20 and 30 give [10,20,30].
            for (KSCardDetailsNetworkData cardDetailsNetworkData : cardDetailsList) {
                i++;
                cardDetails.append(cardDetailsNetworkData.getCardFormatId());
                if (cardDetailsList.size() != i) {
                    cardDetails.append(",");
                }
            }
            cardDetails.append("]");
            status.append(cardDetails);
        }

        status.append("\n");
        // VirtualCard follows a bare newline without the two-space indent, and the closing brace
        // comes right after its value on the same line.
        status.append("VirtualCard:").append(KSAppPreference.getVirtualCard());
        status.append("}");

        return status.toString();
    }

    /**
     * Method that returns readers specific information as string
     */
    public static String getReaderSpecificInformation(Context context) {
        StringBuilder readers = new StringBuilder();

        // Starts without a brace. Keys are written on lines or joined by a comma and a space, and
        // only the per-reader details are enclosed in braces.
        readers.append("Readers Specific Information");
        readers.append("\n");
        readers.append("Readers Count");
        readers.append(":");

        List<KSReaderNetworkData> readersNetworkDataList = null;
        List<KSEncryptionCredentialsGUID> encryptionCredentialsGUIDList = null;

        // Stays 0 when the context is null or no database is returned, so Readers Count:0 is
        // written in both cases.
        int readerCount = 0;

        if (context != null) {
            // The reader list and the encryption GUID list are both read before closeDatabase.
            // Everything after this works only on those two lists.
            KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(context);
            if (database != null) {
                readersNetworkDataList = KSDatabaseUtil.getReadersData(database);
                encryptionCredentialsGUIDList = database.daoAccess().getEncryptionCredentialsGUID();
                KSDatabaseUtil.closeDatabase(database);
            }

            readerCount = (readersNetworkDataList != null) ? readersNetworkDataList.size() : 0;
        }
        readers.append(readerCount);
        readers.append(",");
        readers.append(" ");
        // Counts readers that are assigned or are overlay readers, and a reader that is both
        // counts once. With three readers, where one is assigned, one is an overlay reader and one
        // is neither, the count is 2.
        if (readersNetworkDataList != null && readersNetworkDataList.size() > 0) {

            readers.append("Assigned Reader Count");
            readers.append(":");
            int assignReaderCount = 0;

            for (KSReaderNetworkData readerNetworkData : readersNetworkDataList) {
                boolean isAssigned = readerNetworkData.getIsAssigned();
                boolean isOverlayReader = readerNetworkData.getIsOverlayReader();
                if (isAssigned || isOverlayReader) {
                    assignReaderCount++;
                }
            }
            readers.append(assignReaderCount);
            readers.append(",");
            readers.append("\n");
        }


        // Uses the same non-empty guard as the count above, so with no readers neither the
        // assigned count nor the details block appears.
        if (readersNetworkDataList != null && readersNetworkDataList.size() > 0) {

            readers = readers.append("Readers Information");
            readers.append(":");
            StringBuilder readersInformationText = new StringBuilder("{");
            readersInformationText.append("\n");
            int updateNetworkDataAction = 0;
            for (KSReaderNetworkData readerNetworkData : readersNetworkDataList) {
                // process is called on each record before any of its getters feed the text, so the
                // printed fields reflect the record after processing. Keep this call ahead of the
                // builder chain.
                readerNetworkData.process();


                // Each reader becomes a parenthesised group of dash-joined key-value pairs
                // indented by three spaces, and the public key appears only as a presence check.
                // For the Wiegand command key, the && short-circuits, so a null config type prints
                // false without calling shouldWriteOpenDoorCredentials.
                readersInformationText
                        .append("\n")
                        .append(" ").append(" ")
                        .append("(")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("readerID" + "-" + readerNetworkData.getReaderId())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("description" + "-" + readerNetworkData.getDescription())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("readerNumber" + "-" + readerNetworkData.getReaderNumber())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("serialNumber" + "-" + readerNetworkData.getSerialNumber())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("companyId" + "-" + readerNetworkData.getCompanyID())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("isAssigned" + "-" + readerNetworkData.getIsAssigned())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("readerModeOfOperation" + "-" + readerNetworkData.getModeOfOperationString())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("readerLocation" + "-" + readerNetworkData.getReaderLocationString())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("isSmartElevatorReader" + "-" + readerNetworkData.isSmartElevatorReader())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("isWirelessReader" + "-" + KSBLEServiceHelper.isWirelessReader(readerNetworkData))
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("isReaderPublicKeyExists" + "-" + !TextUtils.isEmpty(readerNetworkData.getReaderPublicKey()))
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("shouldWriteWeigendCredentialsCommand" + "-" + (readerNetworkData.getReaderConfigType() != null && KSBLEServiceHelper.shouldWriteOpenDoorCredentials(readerNetworkData)))
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ");

                // The Wiegand bit length key appears only when the value is non-null. Readers
                // without it go straight to the door-credential key, which reports presence only.
                if (readerNetworkData.getWiegandCredentialBits() != null) {
                    readersInformationText.append("readerWeigendCredentialsBitsLength" + "-" + readerNetworkData.getWiegandCredentialBits())
                            .append(",")
                            .append("\n")
                            .append(" ").append(" ").append(" ");
                }
                readersInformationText.append("isWeigendDoorCredentialsExists" + "-" + !TextUtils.isEmpty(readerNetworkData.getDoorCredential()))
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("isOfflineTypeReader" + "-" + readerNetworkData.isOfflineTypeLock())
                        .append(",")
                        .append("\n")
                        .append(" ").append(" ").append(" ")
                        .append("readerModeOfOperationType" + "-" + readerNetworkData.getModeOfOperation());

                // Hands-free readers get one extra subtype tag, chosen by the first check that
                // matches, in the order LEQ, Automatic, Turnstile, Elevator. A reader matching
                // none is tagged HandsFree-Hands Free. The comparison ignores case, so a mode
                // string of hands free also matches.
                if (readerNetworkData.getModeOfOperationString().equalsIgnoreCase("Hands Free")) {
                    if (readerNetworkData.isLEQReader()) {
                        readersInformationText.append(",")
                                .append("\n")
                                .append(" ").append(" ").append(" ")
                                .append("HandsFree-LEQ");
                    } else if (readerNetworkData.isAutomaticReader()) {
                        readersInformationText.append(",")
                                .append("\n")
                                .append(" ").append(" ").append(" ")
                                .append("HandsFree-Automatic");
                    } else if (readerNetworkData.isTurnsTileReader()) {
                        readersInformationText.append(",")
                                .append("\n")
                                .append(" ").append(" ").append(" ")
                                .append("HandsFree-Turnstile");
                    } else if (readerNetworkData.isElevatorReader()) {
                        readersInformationText.append(",")
                                .append("\n")
                                .append(" ").append(" ").append(" ")
                                .append("HandsFree-Elevator");
                    } else {
                        readersInformationText.append(",")
                                .append("\n")
                                .append(" ").append(" ").append(" ")
                                .append("HandsFree-Hands Free");
                    }
                }

                readersInformationText.append("\n")
                        .append(" ").append(" ")
                        .append(")");

                // The counter puts commas between groups and omits one after the last, so two
                // readers give (...),(...) inside the braces.
                updateNetworkDataAction++;
                if (updateNetworkDataAction < readersNetworkDataList.size()) {
                    readersInformationText.append(",");
                }
            }
            // The reader braces close here, and the following comma and newline separate this
            // block from the expiry flag.
            readersInformationText.append("\n");
            readersInformationText.append("}");

            readers.append(readersInformationText);

            readers.append(",");
            readers.append("\n");
        }

        // The expiry flag is the raw boolean from hasDatePassed, applied to the stored refresh
        // time.
        String expiryDT = "Readers Refresh Expired";
        readers.append(expiryDT).append(":");

        // Readers refresh expires after 7 days
        readers.append(KSBLEUtil.hasDatePassed(KSAppPreference.getReadersRefreshTime(), 604800000L));

        readers.append(",");
        readers.append("\n");
        // Whatever getTouringReadersIds returns is printed in its default string form under this
        // key.
        readers.append("isReaderTouringCompleted" + "-" + KSTelmetiaTouringUtil.getTouringReadersIds());

        readers.append(",");
        readers.append("\n");
        // This label is always written, even when no GUID records follow it.
        readers.append("Enterprise Guid" + "-");
        readers.append("\n");

        // Each GUID record is enclosed in parentheses, and every entry, the last one included, is
        // followed by a comma. With a null or empty list, only the label and its newline remain.
        if (encryptionCredentialsGUIDList != null && encryptionCredentialsGUIDList.size() > 0) {
            for (KSEncryptionCredentialsGUID encryptionCredentialsGUID : encryptionCredentialsGUIDList) {
                readers.append("(");
                readers.append("\n");
                readers.append(" ").append(" ").append("Enterprise Guid").append("-").append(encryptionCredentialsGUID.getEnterpriseId()).append("\n");
                readers.append(" ").append(" ").append("Obfuscated Guid").append("-").append(encryptionCredentialsGUID.getObfuscatedGuid()).append("\n");
                readers.append(" ").append(" ").append("Source Guid").append("-").append(encryptionCredentialsGUID.getSourceGuid()).append("\n");
                readers.append(")");
                readers.append(",");
                readers.append("\n");
            }
        }

        readers.append("\n");
        readers.append("Last Readers Refresh Time").append(":");
        // A stored refresh time of 0 or less prints nothing. Otherwise the epoch milliseconds are
        // formatted by Date.toString in the device's default time zone, and the result ends on
        // that value with no closing brace.
        readers.append((KSAppPreference.getReadersRefreshTime() > 0) ? new Date(KSAppPreference.getReadersRefreshTime()).toString() : "");

        return readers.toString();
    }

    /**
     * Method that returns current application status as string
     */
    public static String getCurrentApplicationStatus(Context context) {

        // Entries follow the comma, newline and two-space indent layout, and the last flag has no
        // trailing comma.
        StringBuilder status = new StringBuilder();

        status.append("Current Application Status: ");
        status.append("\n");
        status.append("{");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("isPowerSaverEnabled").append(":");

        // With a null context, the power saver key is written with no value.
        if (context != null) {
            status.append(KSBLEUtil.isPowerSaverEnabled(context));
        }

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("isHomeScreenInFront").append(":");
        // This flag and the next four are read from the KSBLEManager and KSBLEServiceDataModel
        // singletons at the moment of the call.
        status.append(KSBLEManager.getInstance().isHomeScreenInFront());

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("isDeviceScreenOn").append(":");
        status.append(KSBLEServiceDataModel.getInstance().isIsDeviceScreenActionOn());

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("isAppScreenOn").append(":");
        status.append(KSBLEServiceDataModel.getInstance().isIsAppScreenOn());

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("isBLEServiceDataSetupCompleted").append(":");
        status.append(KSBLEServiceDataModel.getInstance().isSetupCompleted());

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("isBLEServiceRunning").append(":");
        status.append(KSBLEServiceDataModel.getInstance().isBLEServiceRunning());

        status.append("\n");
        status.append("}");

        return status.toString();
    }

    /**
     * Method that returns Touchless elevator info as string
     */
    public static String getTouchlessElevatorSpecificDataInformation(Context context) {

        // No opening brace follows the title. The subscription flag is the first entry, and the
        // building list gets its own braces further down.
        StringBuilder status = new StringBuilder();

        status.append("Touchless Smart Elevator Status");
        status.append("\n");
        status.append("isTouchlessElevatorSubscriptionEnabled");
        status.append(":");
        status.append(KSAppPreference.isTouchlessSubscriptionEnabled());

        status.append(",");
        status.append("\n");

        List<KSElevatorBuilding> elevatorBuildingsList = null;

        // getElevatorBuildings combines the reader subscription, building and floor tables into
        // building objects. All three DAO reads happen before the database is closed.
        if (context != null) {
            KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(context);
            if (database != null) {
                elevatorBuildingsList = KSBLEServiceHelper.getElevatorBuildings(database.daoAccess().getReaderInstSubscriptions(),
                        database.daoAccess().getElevatorBuildingDetails(), database.daoAccess().getElevatorFloorDetails());
                KSDatabaseUtil.closeDatabase(database);
            }
        }

        // With no buildings, only the subscription flag is output, and the text ends after its
        // comma and newline.
        if (elevatorBuildingsList != null && elevatorBuildingsList.size() > 0) {
            status.append("Elevator Building Information");
            status.append(":");
            status.append("\n");
            // Buildings are collected in a separate builder and appended in one step after the
            // loop.
            StringBuilder elevatorBuildingInformation = new StringBuilder("{");
            int updatedPositionAction = 0;

            for (KSElevatorBuilding elevatorBuilding : elevatorBuildingsList) {
                elevatorBuildingInformation
                        .append("\n")
                        .append(" ")
                        .append(" ")
                        .append("(")
                        .append("\n")
                        .append(" ")
                        .append(" ")
                        .append(" ")
                        .append("elevatorBuildingId" + "-" + elevatorBuilding.getBuildingId())
                        .append(",")
                        .append("\n")
                        .append(" ")
                        .append(" ")
                        .append(" ")
                        .append("elevatorBuildingNumber" + "-" + elevatorBuilding.getBuildingNumber())
                        .append(",")
                        .append("\n")
                        .append(" ")
                        .append(" ")
                        .append(" ");

                // A building without a default floor prints hasDefaultFloor-false, and the text
                // null for both the floor id and the button label.
                KSElevatorFloor elevatorFloorDefaultData = elevatorBuilding.getDefaultFloor();
                elevatorBuildingInformation.append("hasDefaultFloor" + "-" + (elevatorFloorDefaultData != null))
                        .append(",")
                        .append("\n")
                        .append(" ")
                        .append(" ")
                        .append(" ")
                        .append("defaultFloorId" + "-" + ((elevatorFloorDefaultData != null) ? elevatorFloorDefaultData.getFloorId() : null))
                        .append(",")
                        .append("\n")
                        .append(" ")
                        .append(" ")
                        .append(" ")
                        .append("defaultFloorButtonLabel" + "-" + ((elevatorFloorDefaultData != null) ? elevatorFloorDefaultData.getButtonLabel() : null))
                        .append("\n")
                        .append(" ")
                        .append(" ")
                        .append(")");
                // The counter adds a comma between building groups but not after the last one.
                updatedPositionAction++;
                if (updatedPositionAction < elevatorBuildingsList.size()) {
                    elevatorBuildingInformation.append(",");
                }
            }
            elevatorBuildingInformation.append("\n");
            elevatorBuildingInformation.append("}");

            status.append(elevatorBuildingInformation);
        }

        return status.toString();
    }

    /**
     * Method returns Attest status as string
     */
    public static String getAttestHealthCurrentStatus() {
        // Wraps the single stored attest status value in the usual brace layout, printed in its
        // default string form.
        String attestHealthStatus = "Attest Health Current Status\n";
        attestHealthStatus = attestHealthStatus + "{\n"
                + "  " +
                "Attest Health Status Model:" + KSAppPreference.getAttestHealthStatusCurrentStatus() +
                "\n" +
                "}";
        return attestHealthStatus;
    }

    /**
     * Method that returns Telmetia touring details as string
     */
    public static String getTelmetiaOfflineLockTourStatus(Context context) {

        // The registration role flags and the last sync time are always written; the persisted
        // touring entries depend on the database contents below.
        StringBuilder status = new StringBuilder();

        status.append("Telmetia Offline Lock Tour Status");
        status.append("\n");
        status.append("{");
        status.append("\n");
        status.append(" ").append(" ");

        // Both role checks come from KSTelmetiaTouringUtil and are printed as raw booleans.
        status.append("isRegisteredUserProspectLeaseHolder").append(":");
        status.append(KSTelmetiaTouringUtil.isProspectLeaseHolder());

        status.append(",");
        status.append("\n");
        status.append(" ").append(" ");

        status.append("isRegisteredUserPropertyManager").append(":");
        status.append(KSTelmetiaTouringUtil.isPropertyManager());

        status.append(",");
        status.append("\n");

        Date lastTourFetchDetails = null;
        // The code treats a stored time of -1 as no recorded sync. In that case a single space is
        // written instead of a date.
        if (KSAppPreference.getLastTouringSyncingTime() != -1) {
            lastTourFetchDetails = new Date(KSAppPreference.getLastTouringSyncingTime());
        }

        status.append(" ").append(" ");

        status.append("lastTourDataFetchTimingDetails").append(":");
        status.append((lastTourFetchDetails == null) ? " " : lastTourFetchDetails.toString());
        status.append("\n");
        status.append(" ").append(" ");

        // The key is followed by a newline even when no touring data is found, leaving the section
        // empty before the closing brace.
        status.append("ExistingPersistTouringData").append(":");
        status.append("\n");


        // All three reads use one database instance, which is closed before any formatting. The
        // cipher data is fetched whether or not the lists turn out empty.
        if (context != null) {
            KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(context);
            List<KSTelmetiaCredentialData> telmetiaTouringCredentialsDataList = KSDatabaseUtil.getTelmetiaTouringCredentialsDataList(database);
            List<KSTelmetiaLockTourData> telmetiaTouringDataList = KSDatabaseUtil.getTelmetiaTouringDataList(database);
            KSTelmetiaCipherData mTelmetiaCipherData = KSDatabaseUtil.getTelmetiaCipherData(database);

            KSDatabaseUtil.closeDatabase(database);

            // Both the credentials list and the tour list must be non-empty. If either is null or
            // empty, nothing is written under the touring key and the cipher value is not printed.
            if (telmetiaTouringCredentialsDataList != null && telmetiaTouringDataList != null && telmetiaTouringCredentialsDataList.size() > 0 && telmetiaTouringDataList.size() > 0) {

                status.append(" ");

                StringBuilder readers = new StringBuilder("{");
                readers.append("\n");

                // The loop runs over credentials, not tours. A tour without a credential for its
                // reader is never printed, and a credential whose reader has no tour is skipped.
                for (KSTelmetiaCredentialData telmetiaCredentialData : telmetiaTouringCredentialsDataList) {

                    int readerId = telmetiaCredentialData.getReaderId();

                    KSTelmetiaLockTourData mTelmetiaLockTourData = new KSTelmetiaLockTourData();
                    mTelmetiaLockTourData.setReaderId(readerId);

                    // indexOf matches through equals, so this lookup finds tour data only if
                    // KSTelmetiaLockTourData.equals compares reader ids. The probe object has
                    // nothing set except the reader id. Only the first matching entry is used.
                    int dataIndex = telmetiaTouringDataList.indexOf(mTelmetiaLockTourData);
                    KSTelmetiaLockTourData data = null;

                    if (dataIndex != -1) {
                        data = telmetiaTouringDataList.get(dataIndex);
                    }

                    // Each printed group of reader id, active time and expiry time ends with a
                    // comma, the last one included, and the closing brace is added after the loop.
                    if (data != null) {
                        readers
                                .append(" ")
                                .append(" ")
                                .append(" ")

                                .append("(")
                                .append("\n")
                                .append(" ")
                                .append(" ")
                                .append(" ")
                                .append(" ")
                                .append("readerId" + "-" + data.getReaderId())
                                .append(",")
                                .append("\n")
                                .append(" ")
                                .append(" ")
                                .append(" ")
                                .append(" ")
                                .append("touringActiveTime" + "-" + data.getActiveDtTM())
                                .append(",")
                                .append("\n")
                                .append(" ")
                                .append(" ")
                                .append(" ")
                                .append(" ")
                                .append("touringExpiryTime" + "-" + data.getExpiryDtTM())
                                .append(",")
                                .append("\n")
                                .append(" ")
                                .append(" ")
                                .append(" ")
                                .append(")")
                                .append(",")
                                .append("\n");
                    }
                }
                // The touring braces close here and are followed by a newline before the optional
                // cipher entry.
                readers.append("}");

                status.append(readers.toString());
                status.append("\n");
                // The cipher value is appended as returned, and only when cipher data exists and
                // both touring lists were non-empty.
                if (mTelmetiaCipherData != null) {
                    status.append("IV Value");
                    status.append(":");
                    status.append(mTelmetiaCipherData.getValue());
                }
            }
        }

        status.append("\n");
        status.append("}");

        return status.toString();
    }

    /**
     * Returns application permission status in string
     */
    public static String getCurrentPermissionStatusInString() {
        // Delegates wholly to KSPermissionUtil and adds no formatting of its own.
        return KSPermissionUtil.getCurrentPermissionStatusInString();
    }
}
