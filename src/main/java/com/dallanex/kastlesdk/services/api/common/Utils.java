/*
 * Static helpers the SDK calls from many places. They check network state, build KSError values,
 * compare saved versions with the running ones, and validate phone numbers and email addresses.
 * They also wrap PKOC key calls so that exceptions become null or false results, save card and
 * beacon data on background threads, and start API calls whose results are only logged. Most
 * methods share two things: the application context held by the DallanexManager singleton, and the
 * values stored in KSAppPreference. showLocalNotification depends on createNotificationChannel
 * running first so that the channel id it uses exists.
 */
package com.dallanex.kastlesdk.services.api.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsManager;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.KSTelmetiaMonitorApi;
import com.dallanex.kastlesdk.services.api.KSFetchBeaconDescriptionAPI;
import com.dallanex.kastlesdk.services.api.model.KSDigitalSignatureDetails;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSTelmetiaMonitorRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCardDetailsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSEnterpriseSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderInstSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSReportOfflineAccessData;
import com.dallanex.kastlesdk.services.api.model.response.KSBeaconsDescriptionResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSSubscription;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Utils class is to consume the Utils related methods in different classes.
 */

public class Utils {

    /**
     * Log tag passed to KSLogger by many methods here; it holds the fully qualified class name.
     */
    private static final String TAG = Utils.class.getName();

    /**
     * This method will return the token saved in the preference.
     */
    public static String getSecurityTokenFromPreference() {

        // Returns the stored token when it is non-empty and the literal "" otherwise, so the
        // result is the saved value either way; callers can test for "" to detect that no token is
        // stored.
        return !KSAppPreference.getSecurityToken().equals("") ?
                KSAppPreference.getSecurityToken() : "";
    }

    /**
     * Method to check Internet connection via WIFI or Mobile Data available.
     */

    public static boolean isNetworkAvailable() {

        // Depends on the DallanexManager singleton already holding the application context, so the
        // SDK must be set up before this runs.
        Context context = DallanexManager.getInstance().getAppContext();

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it reports connected; with no active
        // network at all the result is false rather than an exception.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Method to check Wi-Fi network availability
     *
     * @return True: if available, else False.
     */
    public static boolean isWifiNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // Scans every network the system knows, not just the default one, so a connected Wi-Fi
            // network counts even while mobile data carries the traffic.
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // A network needs both Wi-Fi transport and the internet capability; that
                // capability means the network is expected to reach the internet, not that this
                // was verified. The loop keeps going after a match, but once the flag is true it
                // stays true.
                if (networkCapabilities != null &&
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    isNetworkAvailable = true;
                }
            }
        }
        return isNetworkAvailable;
    }

    /**
     * Method to check mobile network availability
     *
     * @return True: if available, else False.
     */
    public static boolean isMobileNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // Same scan as the Wi-Fi check but for cellular transport; a device connected to both
            // kinds of network gets true from both methods.
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null &&
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    isNetworkAvailable = true;
                }
            }
        }
        return isNetworkAvailable;
    }

    /**
     * Prepares the Specific Reason Error response.
     *
     * @return KSError
     */
    public static KSError prepareError(int errorCode) {

        KSError ksError = new KSError();

        // Only the listed codes get a code and description. Any other value, for example 9010,
        // returns a fresh KSError on which this method has set nothing.
        switch (errorCode) {

            case 9000:
                ksError.setCode(9000);
                ksError.setDescription("No internet connection, please check your connection and try again.");
                break;
            case 9002:
                ksError.setCode(9002);
                ksError.setDescription("Response invalid.");
                break;
            case 9001:
                ksError.setCode(9001);
                ksError.setDescription("An error occurred, please try again.");
                break;
            case 9003:
                ksError.setCode(9003);
                ksError.setDescription("Authentication failed.");
                break;
            case 9004:
                ksError.setCode(9004);
                ksError.setDescription("Incorrect Request Parameters.");
                break;
            case 9009:
                ksError.setCode(9009);
                ksError.setDescription("Token Expired.");
                break;
            case 9013:
                ksError.setCode(9013);
                ksError.setDescription("Not a registered user.");
                break;
            case 9016:
                ksError.setCode(9016);
                ksError.setDescription("Digital keys data not found for requested user.");
                break;
            case 9014:
                ksError.setCode(9014);
                ksError.setDescription("Telmetia Services are not supported for your enterprise.");
                break;
            case 9017:
                ksError.setCode(9017);
                ksError.setDescription("Dual Pin Authentication failed");
                break;
            default:
                break;
        }
        return ksError;

    }


    /**
     * Maps the error code from the response to the matching SDK error code.
     */
    public static void setAPIErrorCode(KSError ksError, Integer errorCode) {
        // Rewrites a server error code into an SDK code in place and changes only the code, never
        // the description. A null code, or any value other than the four listed, leaves ksError
        // untouched; for example 60108 becomes 9011, while 60109 keeps whatever code was already
        // there.
        if (errorCode != null) {
            if (errorCode == 60131) {
                ksError.setCode(9010);
            } else if (errorCode == 60129) {
                ksError.setCode(9012);
            } else if (errorCode == 60108) {
                ksError.setCode(9011);
            } else if (errorCode == 60142) {
                ksError.setCode(9005);
            }
        }
    }

    /**
     * Prepares the Specific Reason Error response.
     *
     * @return KSError
     */
    public static KSError prepareError(int errorCode, String description) {

        // Builds an error with exactly the given code and text and does not check either against
        // the table in the single-argument overload; a null description is stored as it is.
        KSError ksError = new KSError();
        ksError.setCode(errorCode);
        ksError.setDescription(description);
        return ksError;
    }

    /**
     * App update checker. Returns true if the saved OS version, SDK version
     * or app version differ from the current ones.
     */

    public static boolean isAppUpdated() {
        // One mismatch is enough: the OS release, the saved SDK version compared with the literal
        // "3.7.13", or the app version name. All comparisons ignore case, and a null saved value
        // never matches, so nothing saved yet also reports true.
        boolean isAppUpdated = false;
        String appVersion = KSAppPreference.getAppVersion();
        String osVersion = KSAppPreference.getDeviceOsVersion();
        String sdkVersion = KSAppPreference.getSDKVersion();

        // The SDK version literal here must stay identical to the one in
        // isSDKVersionSyncedWithServer, or one method would report the SDK as updated while the
        // other reports it as synced.
        if (!Build.VERSION.RELEASE.equalsIgnoreCase(osVersion) ||
                !"3.7.13".equalsIgnoreCase(sdkVersion) ||
                !KSBLEUtil.getAppVersionName(DallanexManager.getInstance().getAppContext())
                        .equalsIgnoreCase(appVersion)) {
            isAppUpdated = true;
        }
        return isAppUpdated;
    }

    /**
     * Checks whether the saved SDK version is the same as this SDK version.
     */
    public static boolean isSDKVersionSyncedWithServer() {
        boolean isSDKAPIVersionSynced = false;

        // A null or any other saved string gives false; only a case-insensitive match with
        // "3.7.13" gives true.
        if ("3.7.13".equalsIgnoreCase(KSAppPreference.getSDKVersion())) {
            isSDKAPIVersionSynced = true;
        }
        return isSDKAPIVersionSynced;
    }

    /**
     * Get the current date in the format as below:
     * For EG: 2022-03-29
     *
     * @return String
     */
    public static String getCurrentDate() {
        String currentDate = null;
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. Fields are zero-padded and the result uses the default time zone, so day 9
        // of March gives a result ending in -03-09.
        DateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        currentDate = currentDateFormat.format(date);
        return currentDate;
    }

    /**
     * Get the App Version.
     */
    public static String getAppVersion() {
        // Stays "" when the package lookup throws; on success it is the versionName the package
        // manager reports, which can be null if the app declares none.
        String currentVersion = "";
        try {
            Context context = DallanexManager.getInstance().getAppContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            KSLogger.e(null, TAG, e.getMessage());
        }
        return currentVersion;
    }

    /**
     * Validation of the Mobile Number.
     */
    public static boolean isMobileNumberValid(String mobile, String countryCode) {
        boolean isValid = false;
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        // This exact pair is accepted without parsing; the number must be written with hyphens and
        // the code with the plus sign to reach this branch.
        if (mobile.equals("555-555-5555") && countryCode.equals("+1")) {
            isValid = true;
        } else if ((!TextUtils.isEmpty(mobile) && TextUtils.isEmpty(countryCode)) || (!TextUtils.isEmpty(countryCode) && TextUtils.isEmpty(mobile))) {
            isValid = false;
        } else {
            try {
                // The code is parsed as a plain integer, so "+44" and "44" both give 44, which
                // libphonenumber maps to region "GB" for parsing. A code with no region gives
                // "ZZ", and parse then throws unless the number itself starts with a plus and a
                // country code.
                int countryCodeInt = Integer.parseInt(countryCode);
                String region = phoneNumberUtil.getRegionCodeForCountryCode(countryCodeInt);
                Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(mobile, region);
                KSLogger.d(null, TAG, "Phone Number: " + phoneNumber);
                // isValidNumber checks length and prefix patterns for the region; it does not tell
                // whether the line is in service.
                isValid = phoneNumberUtil.isValidNumber(phoneNumber);
            } catch (NumberParseException e) {
                isValid = false;
                KSLogger.exception(null, TAG, e);
            } catch (Exception e) {
                isValid = false;
                KSLogger.exception(null, TAG, e);
            }
        }
        return isValid;
    }

    /**
     * Validate Email Id
     */
    public static boolean isEmailIdValid(String email) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Get the PKOC Public Key in Hex String format
     */
    public static String getPKOCPublicKeyHexString() {
        String pkocKeyHexStr = null;
        try {
            // Any exception from the credentials manager is logged and turned into a null return,
            // so callers must null-check rather than catch.
            pkocKeyHexStr = KSPKOCCredentialsManager.getInstance().getPublicKeyHexString();
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return pkocKeyHexStr;
    }

    /**
     * Get the User Type
     */
    public static int getUserType() {
        int userType = 0;
        String userTypeStr = KSAppPreference.getUserType();
        try {
            // A null or non-numeric saved value makes parseInt throw NumberFormatException, which
            // is logged and yields 0, so callers cannot tell a stored 0 from a missing or broken
            // value.
            userType = Integer.parseInt(userTypeStr);
        } catch (NumberFormatException e) {
            KSLogger.exception(null, TAG, e);
        }
        return userType;
    }

    /**
     * Set the User Type
     */
    public static void setUserType(int userType) {
        // Stored as a decimal string, for example 2 becomes "2", which is the form getUserType
        // parses back.
        KSAppPreference.setUserType(Integer.toString(userType));
    }

    /**
     * Generate PKOC Key Pair
     */
    public static boolean generatePKOCKeyPair() {
        boolean isKeyPairGenerated = false;
        try {
            // False covers both a false result from the manager and an exception, which is only
            // logged.
            isKeyPairGenerated = KSPKOCCredentialsManager.getInstance().generateKeyPair();
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return isKeyPairGenerated;
    }

    /**
     * Generate PKOC Key Pair if not exists
     */
    public static boolean generatePKOCKeyPairIfNotExists() {
        boolean isKeyPairGenerated = false;
        try {
            // Returns true only when no key existed and one was created by this call; if a key is
            // already present the result is false, even though a usable key exists.
            if (!KSPKOCCredentialsManager.getInstance().isKeyExists()) {
                KSLogger.i(null, TAG, "PKOC Key does not exists, so create a new key");
                isKeyPairGenerated = KSPKOCCredentialsManager.getInstance().generateKeyPairIfNotExists();
            }
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return isKeyPairGenerated;
    }

    /**
     * Get the PKOC Digital Signature details
     *
     * @return KSDigitalSignatureDetails
     */
    public static KSDigitalSignatureDetails getDigitalSignatureDetails() {
        KSDigitalSignatureDetails digitalSignatureDetails = null;
        try {
            // Null on any failure, in the same way as the public key getter.
            digitalSignatureDetails = KSPKOCCredentialsManager.getInstance().getDigitalSignature();
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
        }
        return digitalSignatureDetails;
    }


    /**
     * Save Card Details in CardDetails Table to store the card details data.
     */
    public static void saveCardDetailsAsync(final List<KSCardDetailsNetworkData> activeCardsNetworkData) {
        // Runs on a new thread and returns at once with no callback, so the rows may not be
        // written yet when the caller continues. The list is captured by reference and read later
        // on that thread.
        new Thread(() -> {
            // With no app context nothing is saved and no error is reported.
            if (DallanexManager.getInstance().getAppContext() != null) {
                KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
                KSDatabaseUtil.insertCardDetails(database, activeCardsNetworkData);
                // Each call opens its own database instance and closes it after the insert.
                KSDatabaseUtil.closeDatabase(database);
            }
        }).start();
    }

    /**
     * Save Card Details in CardDetails Table to store the card detail data.
     */
    public static void saveCardDetailAsync(final KSCardDetailsNetworkData activeCardNetworkData) {
        new Thread(() -> {
            if (DallanexManager.getInstance().getAppContext() != null) {
                // Unlike the list variant, this one skips the insert when no database instance is
                // returned.
                final KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
                if (database != null) {
                    KSDatabaseUtil.insertCardDetail(database, activeCardNetworkData);
                }
                KSDatabaseUtil.closeDatabase(database);
            }
        }).start();
    }

    /**
     * Method to invoke Report Offline Access API
     */
    public static void invokeReportOfflineAccessAPI(KSReportOfflineAccessData reportOfflineAccessData) {
        // The call is asynchronous and the callback only logs, so the caller never learns whether
        // the report succeeded. Responses that are not KSCommonResponse are ignored without a log
        // line.
        DallanexManager.getInstance().fetchInternalServiceManagerInteractor().reportOfflineAccess(reportOfflineAccessData, ksServiceResponse -> {
            if (ksServiceResponse instanceof KSCommonResponse) {
                if (ksServiceResponse.getError() == null) {
                    // The reader id is read from the request object captured by the lambda, so
                    // reportOfflineAccessData needs a non-null reader for either log line to
                    // succeed.
                    KSLogger.i(null, TAG, "Report Offline Access for the lock executed successfully. - " + reportOfflineAccessData.getReader().getReaderId());
                } else {
                    KSLogger.i(null, TAG, "Report Offline Access for the lock failed. " + ksServiceResponse.getError().getDescription() + " - " + reportOfflineAccessData.getReader().getReaderId());
                }
            }
        });
    }

    public static void saveBeaconItemsAsync(List<KSBeaconNetworkData> beaconsData) {

        // Replaces the stored beacons on a background thread, with no completion signal to the
        // caller.
        new Thread(() -> {
            final Context context = DallanexManager.getInstance().getAppContext();
            if (context != null) {
                final KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(context);
                if (database != null) {
                    // Existing beacon rows are deleted first so the table holds only the new list
                    // instead of a mix of old and new entries. The delete and the insert are
                    // separate calls on the same instance.
                    KSDatabaseUtil.deleteBeaconsData(database);
                    KSDatabaseUtil.insertBeaconItems(database, beaconsData);
                    KSDatabaseUtil.closeDatabase(database);
                }
            }
        }).start();
    }

    /**
     * Fetch beacon description api call.
     */
    public static void fetchBeacons() {
        // The callback casts any error-free response to KSBeaconsDescriptionResponse, so the API
        // must deliver that type on success or the cast throws.
        KSFetchBeaconDescriptionAPI apiInstance = new KSFetchBeaconDescriptionAPI(ksServiceResponse -> {
            if (ksServiceResponse != null && ksServiceResponse.getError() == null) {
                KSBeaconsDescriptionResponse beaconsDescriptionResponse = (KSBeaconsDescriptionResponse) ksServiceResponse;
                // Fetched beacons reach the BLE model only while the BLE service is running;
                // otherwise they are dropped, although success is still logged.
                if (KSBLEServiceDataModel.getInstance().isBLEServiceRunning()) {
                    KSBLEServiceDataModel.getInstance().setBeacons(beaconsDescriptionResponse.getData().getBeacons());
                }
                KSLogger.i(null, TAG, "Beacons Fetched Successfully.");
            } else {
                KSLogger.i(null, TAG, "Beacons Not Fetched.");
            }
        });
        apiInstance.executeRequest();
    }

    /**
     * Call TelmetiaMonitor API
     */
    public static void callTelmetiaMonitorApi(final String action, final String status, final String message) {
        // The request is built and sent from a new thread, so this method returns immediately and
        // the caller never sees the outcome.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final KSTelmetiaMonitorRequest telmetiaMonitorRequest = new KSTelmetiaMonitorRequest();
                telmetiaMonitorRequest.setAction(action);
                telmetiaMonitorRequest.setStatus(status);
                telmetiaMonitorRequest.setMessage(message);

                KSTelmetiaMonitorApi telmetiaMonitorApi = new KSTelmetiaMonitorApi(telmetiaMonitorRequest, new KSServiceCallback() {
                    @Override
                    public void onResponse(KSServiceResponse serviceResponse) {
                        if (serviceResponse != null) {
                            if (serviceResponse.getError() == null) {
                                // The card holder id is not set in this method; it is read back
                                // from the request when the message is built, and the array order
                                // matches placeholders {0} to {3}.
                                Object[] object = new Object[]{telmetiaMonitorRequest.getAction(), telmetiaMonitorRequest.getStatus(), telmetiaMonitorRequest.getMessage(), telmetiaMonitorRequest.getCardHolderId()};
                                // Inside this anonymous callback, getClass() returns the anonymous
                                // class, not Utils, so that is the class these log lines are
                                // tagged with.
                                KSLogger.i(getClass(), "callTelmetiaMonitorApi", MessageFormat.format("Action: {0} , Status: {1} , Message: {2} are updated for card Holder ID: {3}", object));
                            } else {
                                KSLogger.i(getClass(), "callTelmetiaMonitorApi", serviceResponse.getError().getDescription());
                            }
                        } else {
                            KSLogger.i(getClass(), "callTelmetiaMonitorApi", "Api Response found null.");
                        }
                    }
                });
                telmetiaMonitorApi.executeRequest();
            }
        });
        thread.start();
    }

    public static String formatDate(long dateInMillis, String dateFormat) {
        String formattedDate = "";
        try {
            // Defaults: a null pattern keeps SimpleDateFormat's default date-and-time pattern for
            // the locale, and a dateInMillis of 0 formats the current time rather than the epoch.
            DateFormat dateFormatter = new SimpleDateFormat();
            Date date = new Date();

            if (dateFormat != null) {
                // A malformed pattern throws IllegalArgumentException here, and the catch turns
                // that into an empty result. For example, formatDate(0, "yyyy") gives the current
                // year, and formatDate(0, "bad Q") gives "".
                dateFormatter = new SimpleDateFormat(dateFormat);
            }

            if (dateInMillis != 0) {
                date = new Date(dateInMillis);
            }
            formattedDate = dateFormatter.format(date);
        } catch (Exception e) {
            KSLogger.i(Utils.class, "formatDate", "Exception : " + e.getMessage());
        }
        return formattedDate;
    }

    public static String getNetworkOperatorName(Context context) {
        String networkOperatorName = "";
        try {
            // Any exception, such as a null telephony service causing a NullPointerException, is
            // logged and leaves the result as "".
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            networkOperatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            KSLogger.e(null, TAG, e.getMessage());
        }
        return networkOperatorName;
    }


    /**
     * Set Subscriptions which are enabled
     */
    public static void setEnterpriseSubscriptions(List<KSEnterpriseSubscriptionNetworkData> enterpriseSubscriptionList) {
        // All four flags are cleared before the loop so that a module missing from the latest list
        // ends up disabled; a null list therefore disables all four.
        KSAppPreference.setEMCEnabled(false);
        KSAppPreference.setRemoteUnlockWithGeofenceEnabled(false);
        KSAppPreference.setRemoteUnlockWithoutGeofenceEnabled(false);
        KSAppPreference.setGlimpseEnabled(false);
        if (enterpriseSubscriptionList != null) {
            // Ids other than the four handled ones are ignored, and a repeated id only sets the
            // same flag again, so neither order nor duplicates change the outcome.
            for (KSEnterpriseSubscriptionNetworkData subscriptionNetworkData : enterpriseSubscriptionList) {

                // Module ids: 43 mobile credential, 57 remote unlock with geofence,
                // 59 remote unlock without geofence, 41 glimpse.
                if (subscriptionNetworkData.getModuleId() == 43) {
                    KSAppPreference.setEMCEnabled(true);
                } else if (subscriptionNetworkData.getModuleId() == 57) {
                    KSAppPreference.setRemoteUnlockWithGeofenceEnabled(true);
                } else if (subscriptionNetworkData.getModuleId() == 59) {
                    KSAppPreference.setRemoteUnlockWithoutGeofenceEnabled(true);
                } else if (subscriptionNetworkData.getModuleId() == 41) {
                    KSAppPreference.setGlimpseEnabled(true);
                }
            }
        }
    }

    /**
     * Shows an ongoing local notification with the given message.
     */
    public static void showLocalNotification(String message) {
        Context context = DallanexManager.getInstance().getAppContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every call, before the builder uses its id, because on Android
        // 8 and later a notification posted to a channel that does not exist is not shown.
        String channelId = createNotificationChannel(notificationManager);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setOngoing(true).setSmallIcon(KSBLEUtil.getNotificationSmallIconResId(context))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setChannelId(channelId).setContentTitle(KSBLEUtil.getNotificationContentTitle(context))
                .setContentText(message).setVisibility(Notification.VISIBILITY_SECRET)
                .setColor(KSBLEUtil.getNotificationColor(context))
                .setAutoCancel(false);

        Notification notification = builder.build();
        // The fixed id 101 means each call replaces the previous notification instead of adding
        // another. Because it is ongoing and not auto-cancelled, it stays until something cancels
        // id 101.
        notificationManager.notify(101, notification);
        KSLogger.i(Utils.class, "showLocalNotification", "KSDDElevatorDescriptionReceiver catch");
    }


    public static String createNotificationChannel(NotificationManager notificationManager) {
        // Creating a channel whose id already exists is allowed; the system keeps that channel's
        // existing importance and user settings and updates only details such as the name.
        String channelId = "com.dallanex.kastlesdk.ble_solution_service_notification_id";
        String channelName = "com.dallanex.kastlesdk.ble_solution_service_notification_name";
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);

        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // With the sound cleared, notifications on this channel are silent despite the high
        // importance.
        channel.setSound(null, null);

        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    /**
     * Method to prepare institution subscriptions list
     */
    public static List<KSSubscription> getInstitutionSubscriptionsList(List<KSReaderInstSubscriptionNetworkData> institutionSubscriptions) {
        // A null or empty input yields null, not an empty list, so callers must handle null. Each
        // entry copies the same four fields, and the output keeps the input order.
        List<KSSubscription> instSubscriptionList = null;
        if (institutionSubscriptions != null && !institutionSubscriptions.isEmpty()) {
            instSubscriptionList = new ArrayList<>();
            for (KSReaderInstSubscriptionNetworkData readerInstSubscriptionNetworkData : institutionSubscriptions) {
                KSSubscription subscription = new KSSubscription();
                subscription.setModuleName(readerInstSubscriptionNetworkData.getModuleName());
                subscription.setModuleId(readerInstSubscriptionNetworkData.getModuleId());
                subscription.setModuleFlag(readerInstSubscriptionNetworkData.getModuleFlag());
                subscription.setDisplayText(readerInstSubscriptionNetworkData.getDisplayText());
                instSubscriptionList.add(subscription);
            }
        }
        return instSubscriptionList;
    }

    /**
     * Method to prepare enterprise subscriptions list
     */
    public static List<KSSubscription> getEnterpriseSubscriptionsList(List<KSEnterpriseSubscriptionNetworkData> enterpriseSubscriptions) {
        // Same mapping as the institution list, including the null result for null or empty input.
        List<KSSubscription> enterpriseSubscriptionList = null;
        if (enterpriseSubscriptions != null && !enterpriseSubscriptions.isEmpty()) {
            enterpriseSubscriptionList = new ArrayList<>();
            for (KSEnterpriseSubscriptionNetworkData enterpriseSubscriptionNetworkData : enterpriseSubscriptions) {
                KSSubscription subscription = new KSSubscription();
                subscription.setModuleName(enterpriseSubscriptionNetworkData.getModuleName());
                subscription.setModuleId(enterpriseSubscriptionNetworkData.getModuleId());
                subscription.setModuleFlag(enterpriseSubscriptionNetworkData.getModuleFlag());
                subscription.setDisplayText(enterpriseSubscriptionNetworkData.getDisplayText());
                enterpriseSubscriptionList.add(subscription);
            }
        }
        return enterpriseSubscriptionList;
    }

    public static AlarmManager getAlarmManager() {
        // Null when no app context is available; otherwise the system alarm service from that
        // context.
        AlarmManager alarmManager = null;
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }
}
