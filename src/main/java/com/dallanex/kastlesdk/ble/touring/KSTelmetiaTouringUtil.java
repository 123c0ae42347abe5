/*
 * Static helpers for Telmetia touring that keep their state in app preferences. That state is the
 * last tour-data sync time, a set of pending acknowledgement requests stored as Gson JSON strings,
 * and a set of toured reader ids. Tour data is scheduled for fetching only when the stored sync
 * time is not on today's date, either as an immediate job or as one that waits for network.
 * Touring eligibility combines the stored user flag with reader properties. The toured-reader set
 * is read and written by static synchronized methods, so their read-modify-write steps on it do
 * not interleave.
 */
package com.dallanex.kastlesdk.ble.touring;

import com.google.gson.Gson;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.enums.TelmetiaLockStatus;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.KSTelmetiaOfflineTourCredentialAPI;
import com.dallanex.kastlesdk.services.api.KSTelmetiaTourCredentialAPI;
import com.dallanex.kastlesdk.services.api.KSTelmetiaTourDataService;
import com.dallanex.kastlesdk.services.api.KSTelmetiaTouringAcknowledgementAPI;
import com.dallanex.kastlesdk.services.api.KSTelmetiaTouringAcknowledgementDataService;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSTempUnlocked;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSTelmetiaLockTourModel;
import com.dallanex.kastlesdk.services.api.model.request.KSTelmetiaTourAcknowledgementModel;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Helpers for Telmetia touring: daily tour data, pending acknowledgements and toured reader ids,
 * all kept in app preferences.
 */
public class KSTelmetiaTouringUtil {

    private static final String TAG = KSTelmetiaTouringUtil.class.toString();

    /**
     * Nothing is scheduled when the last sync already fell on today's local date; see
     * isValidTouringDataExists.
     */
    public static void scheduleTourDataService() {
        // check if the data has already fetched for today
        if (!isValidTouringDataExists()) {
            KSLogger.i(null, TAG, "Valid Tour data does not fetched for today");
            if (Utils.isNetworkAvailable()) {
                // schedule the job now if the network is available.
                KSTelmetiaTourDataService.scheduleGetTouringDataJob();
            } else {
                // otherwise schedule the job for when the network is available
                KSTelmetiaTourDataService.scheduleGetTouringDataJobOnNetworkAvailable();
            }
        } else {
            KSLogger.i(null, TAG, "Valid Tour already fetched for today.");
        }
    }

    public static void fetchTouringDataFromServer(KSTelmetiaLockTourModel model, KSServiceCallback callback) {
        KSLogger.i(null, TAG, "start fetch Touring Data From Server");
        // The API call runs on a new thread so the caller is not blocked. Results reach the caller
        // only through the callback.
        new Thread(() -> new KSTelmetiaTourCredentialAPI(model, callback).execute()).start();
    }

    public static void saveTouringAcknowledgementData(KSTelmetiaTourAcknowledgementModel model) {
        // Duplicates are detected on the serialized JSON. Two models with equal fields produce the
        // same string and are stored once, while any differing field gives a separate entry.
        String jsonString = new Gson().toJson(model);

        Set<String> params = KSAppPreference.getTouringAcknowledgementRequestParams();

        // A null set means nothing has been saved yet, so an empty one is started.
        if (params == null) {
            params = new HashSet<>();
        }

        if (!params.contains(jsonString)) {
            params.add(jsonString);

            KSLogger.i(null, TAG, "Saved Touring Acknowledgement data in preference : " + jsonString);

            // Preferences are written only when a new entry was actually added.
            KSAppPreference.setTouringAcknowledgementRequestParams(params);
        }
    }

    public static void invokeTouringAcknowledgementAPI(KSTelmetiaTourAcknowledgementModel model, KSServiceCallback callback) {
        new KSTelmetiaTouringAcknowledgementAPI(model, callback).executeRequest();
    }

    public static void getTourDataFromDatabase(int readerId, KSServiceCallback callback) {
        new KSTelmetiaOfflineTourCredentialAPI(callback, readerId).execute();
    }

    public static boolean isTouringAcknowledgementPending() {
        // get touring acknowledgement data
        Set<String> tourId = KSAppPreference.getTouringAcknowledgementRequestParams();
        // Pending means at least one serialized request is stored; a null set and an empty set
        // both count as none.
        return tourId != null && tourId.size() > 0;
    }

    /**
     * Check if touring is required or not.
     *
     * @param isEndPointExists whether the reader is an apartment reader or not.
     * @param isOfflineDevice  is the reader device is of offline type or not.
     */
    public static boolean isTouringRequired(boolean isEndPointExists, boolean isOfflineDevice) {
        // Touring is for PL invite or Residential only.
        return (isProspectLeaseHolder() && isOfflineDevice) || (isResidentialHolder() && isEndPointExists && isOfflineDevice);
    }

    public static boolean isProspectLeaseHolder() {
        return KSAppPreference.getUserFlag() == 4;
    }

    public static boolean isResidentialHolder() {
        return KSAppPreference.getUserFlag() == 1;
    }

    public static boolean isPropertyManager() {
        int flag = KSAppPreference.getUserFlag();
        return flag == 2 || flag == 3;
    }

    /**
     * Compares the stored sync time with now by calendar day in the device's default time zone.
     * For example, 23:59 yesterday and 00:01 today differ although they are two minutes apart. A
     * stored time of 0 maps to 1970 and never matches today.
     */
    public static boolean isValidTouringDataExists() {
        long lastSyncingTime = KSAppPreference.getLastTouringSyncingTime();
        return isDatesAreEqual(new Date(lastSyncingTime), new Date());
    }

    private static boolean isDatesAreEqual(Date firstDate, Date secondDate) {
        // SimpleDateFormat is not thread-safe, so a fresh instance is built on each call.
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(firstDate).equals(formatter.format(secondDate));
    }

    public static String getVirtualCardId() {
        String virtualCardId = KSAppPreference.getVirtualCard();

        if (virtualCardId != null) {
            // UUID.fromString throws IllegalArgumentException if the stored value is not in UUID
            // form. Its toString gives lowercase hex, so removing the hyphens yields 32 lowercase
            // hex characters.
            return UUID.fromString(virtualCardId).toString().replace("-", "");
        }

        return null;
    }

    public static void scheduleAcknowledgementDataService() {
        if (isTouringAcknowledgementPending()) {
            KSLogger.i(null, TAG, "There are pending touring acknowledgement requests - scheduling service.");
            KSTelmetiaTouringAcknowledgementDataService.startTouringAcknowledgementDataJob();
        }
    }

    public static void updateTouringStatusForReader(int readerId, boolean isTouringPerformed) {
        // Runs on a background thread, and only when the SDK has an app context; the int id is
        // turned into its string form for the stored set.
        new Thread(() -> {
            if (DallanexManager.getInstance().getAppContext() != null) {
                // if touring was performed, then add the id into shared preferences.
                // Otherwise remove the entry if the reader's unlock status is failure.
                addOrRemoveTouringCompletedReaderIds(readerId + "", isTouringPerformed);
            }
        }).start();
    }

    public static synchronized void addOrRemoveTouringCompletedReaderIds(String readerId, boolean isTouringPerformed) {
        KSLogger.i(KSTelmetiaTouringUtil.class, "addOrRemoveTouringCompletedReaderIds", "ReaderId : " + readerId + "Save - Touring Completed : " + isTouringPerformed);

        Set<String> readerIds = KSAppPreference.getTouredReaderIds();

        if (readerIds == null) {
            readerIds = new HashSet<>();
        }

        // A performed tour adds the id. Otherwise the id is removed only when the reader sits in
        // the unlocked list with FAILURE status, and that entry is then switched to SUCCESS.
        if (isTouringPerformed) {
            readerIds.add(readerId);

            KSLogger.i(KSTelmetiaTouringUtil.class, "addOrRemoveTouringCompletedReaderIds", "Saving Toured ReaderId : " + readerId);
        } else {
            KSTempUnlocked unlockedReader = new KSTempUnlocked();
            // Integer.parseInt throws NumberFormatException for a non-numeric reader id.
            unlockedReader.setReaderId(Integer.parseInt(readerId));
            ArrayList<KSTempUnlocked> readersList = KSBLEServiceDataModel.getInstance().getUnlockedList();

            // The match comes from KSTempUnlocked's equals, given a probe object that has only the
            // reader id set.
            int existingIndex = readersList.indexOf(unlockedReader);

            if (existingIndex != -1 && readersList.get(existingIndex).getStatus() == TelmetiaLockStatus.FAILURE) {
                readerIds.remove(readerId);
                KSBLEServiceDataModel.getInstance().updateTempList(Integer.parseInt(readerId), TelmetiaLockStatus.SUCCESS);
            }

            KSLogger.i(KSTelmetiaTouringUtil.class, "addOrRemoveTouringCompletedReaderIds", "Removing Toured ReaderId : " + readerId);
        }

        // save the ids to shared preferences
        KSAppPreference.saveTouredReaderIds(readerIds);
    }

    public static synchronized boolean isTouringCompletedForReader(String readerId) {
        Set<String> readerIds = KSAppPreference.getTouredReaderIds();
        // A null set means no reader has been toured yet.
        return readerIds == null ? false : readerIds.contains(readerId);
    }

    public static synchronized Set<String> getTouringReadersIds() {
        Set<String> readerId = KSAppPreference.getTouredReaderIds();
        // Callers always get a non-null set, empty when nothing was saved.
        if (readerId == null) {
            readerId = new HashSet<>();
        }
        return readerId;
    }

    public static synchronized boolean shouldStartTouringProcess(KSReaderNetworkData readerData) {
        // A null reader never starts touring.
        if (readerData == null) {
            return false;
        }

        KSLogger.i(null, TAG, "shouldStartTouringProcess :PL User : " + isProspectLeaseHolder() + " - Residential User : " + isResidentialHolder());
        KSLogger.i(null, TAG, "shouldStartTouringProcess :is Apartment Reader : " + KSBLEServiceHelper.isApartmentReader(readerData) + " - is Offline Reader : " + readerData.isOfflineTypeLock());
        // A prospect lease holder (flag 4) needs only an offline lock. A residential holder (flag
        // 1) also needs the reader to count as an apartment reader. Any other flag returns false.
        return KSTelmetiaTouringUtil.isTouringRequired(KSBLEServiceHelper.isApartmentReader(readerData), KSBLEServiceHelper.isOfflineTypeLock(readerData));
    }
}
