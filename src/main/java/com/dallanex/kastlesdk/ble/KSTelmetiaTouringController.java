package com.dallanex.kastlesdk.ble;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.telmetia.model.KSBLETelmetiaDevice;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringDataModel;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringManager;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.config.KSConfigurationPreference;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.request.KSTelmetiaLockTourModel;
import com.dallanex.kastlesdk.services.api.model.request.KSTelmetiaTourAcknowledgementModel;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourAcknowledgeResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialsData;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaLockTourData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that runs one tour for one reader. It loads credentials from the cache or the server,
 * keeps only the entries for this reader that are unexpired and active, and hands them to
 * KSTelmetiaTouringManager. On success it delays the unlock and sends an acknowledgement. Every
 * failure path dispatches an error and reschedules the engine timers.
 */
public class KSTelmetiaTouringController implements KSTelmetiaReaderConfigureCallback {

    /**
     * Tag for logging purposes.
     */
    private static final String TAG = KSTelmetiaTouringController.class.getName();

    /**
     * Singleton instance of the KSTelmetiaTouringController class.
     */
    private static KSTelmetiaTouringController sInstance;

    /**
     * KSBLETelmetiaDevice instance which needs to be accessed.
     */
    private KSBLETelmetiaDevice mBLEDevice;

    /**
     * Private constructor of the singleton touring controller.
     */
    private KSTelmetiaTouringController() {

    }

    /**
     * Singleton instance of the KSTelmetiaTouringController class.
     *
     * @return KSTelmetiaTouringController single instance
     */
    public static KSTelmetiaTouringController getInstance() {
        if (sInstance == null) {
            synchronized (KSTelmetiaTouringController.class) {
                sInstance = new KSTelmetiaTouringController();
            }
        }
        return sInstance;
    }

    /***
     * This method will configure the reader which is passed as the parameter.
     * Here reader configuration means to create a connection between the app and the reader,
     * send the touring configurations, executing the Telmetia commands and etc.
     *
     * @param bleDevice The BLE device which needs to be configured.
     */
    public synchronized void configureReader(KSBLETelmetiaDevice bleDevice) {
        // onSuccess and dispatchTouringError act on this field, not on a parameter, so callbacks
        // always refer to the device set most recently.
        mBLEDevice = bleDevice;
        // Raised before the asynchronous fetch; dispatchTouringError, onError and the unlock timer
        // in onSuccess lower it again.
        KSBLEServiceEngine.getInstance().setReaderConfigureInProgress(true);
        // Access states used here: 1 when configuration starts, 2 just before unlocking, 3 on
        // error.
        KSBLEManager.getInstance().onReaderAccessStateUpdate(bleDevice, 1);
        fetchTelmetiaCredentialsData(bleDevice);
    }

    private void fetchTelmetiaCredentialsData(KSBLETelmetiaDevice bleDevice) {
        // The cache is used only if it holds an unexpired tour entry for this reader; otherwise
        // the server is asked.
        if (KSTelmetiaTouringUtil.isValidTouringDataExists()) {
            KSTelmetiaTouringUtil.getTourDataFromDatabase(
                    bleDevice.getAuthorizeReader().getReaderId(), result -> {
                        // The instanceof test also rejects a null result.
                        if (result instanceof KSTelmetiaTourCredentialResponse
                                && isValidCredentialsExists(bleDevice, ((KSTelmetiaTourCredentialResponse) result).getData())) {
                            KSLogger.i(null, TAG, "There is not a expired tour data exists for the current reader.");
                            processTourDataAndConfigureReader(bleDevice, (KSTelmetiaTourCredentialResponse) result);
                        } else {
                            KSLogger.i(null, TAG, "There is no data exists or expired credentials exists for the current reader and fetching latest data from API");
                            fetchTourDataFromNetworkLayer(bleDevice);
                        }
                    });
        } else {
            KSLogger.i(null, TAG, "There is no data exists or expired credentials exists for the current reader and fetching latest data from API");
            fetchTourDataFromNetworkLayer(bleDevice);
        }
    }


    /**
     * True only if an entry for this reader has at least one unexpired tour command. Null data or
     * an empty list gives false.
     */
    private boolean isValidCredentialsExists(KSBLETelmetiaDevice bleDevice, KSTelmetiaTourCredentialsData data) {
        if (data != null) {
            List<KSTelmetiaCredentialData> credentialsData = data.getCredentialData();
            if (credentialsData != null && credentialsData.size() > 0) {
                KSTelmetiaCredentialData comparableData = new KSTelmetiaCredentialData();
                comparableData.setReaderId(bleDevice.getAuthorizeReader().getReaderId());
                // The probe carries only the reader ID, so this lookup depends on how
                // KSTelmetiaCredentialData.equals treats such an object.
                int index = credentialsData.indexOf(comparableData);
                if (index != -1) {
                    return isValidCredentialsTourDataExists(credentialsData.get(index));
                }
            }
        }
        return false;
    }

    /**
     * This is an helper method which is used to verify that the tour command data from the server is
     * a not expired one or not and returns true in case of not expired, false otherwise.
     *
     * @param credentialData Telmetia Credentials Data list with visit times in each entry.
     * @return true in case of valid data, false otherwise
     */
    public boolean isValidCredentialsTourDataExists(KSTelmetiaCredentialData credentialData) {
        // Returns true at the first unexpired entry. Activation time is not checked here; that
        // happens later in processTourDataAndConfigureReader.
        if (credentialData != null) {
            List<KSTelmetiaLockTourData> tourData = credentialData.getTouringCommand();
            if (tourData != null && tourData.size() > 0) {
                for (KSTelmetiaLockTourData data : tourData) {
                    if (!isExpiredTourData(data)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method is used to verify whether the current reader is accessible
     *
     * @param lockTouringData KSTelmetiaLockTourData instance
     * @return true in case of accessible reader, false otherwise.
     */
    @SuppressLint("SimpleDateFormat")
    private boolean isActiveTourData(KSTelmetiaLockTourData lockTouringData) {
        if (lockTouringData != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // The pattern needs milliseconds and has no zone field. A string without ".SSS"
                // fails to parse and the entry counts as inactive.
                Date activeTime = dateFormat.parse(lockTouringData.getActiveDtTM());

                // Calculate the difference between the active time of current reader and the grace time.
                int graceTime = KSAppPreference.getTelmetiaTourGraceTimePeriod();
                // Grace minutes to milliseconds, for example 15 * 1000 * 60 = 900000.
                long graceTimeInLong = graceTime * 1000 * 60;
                long differenceTime = activeTime.getTime() - graceTimeInLong;


                Date currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
                // Active once now reaches activeTime minus grace, so a 15 minute grace lets a tour
                // start up to 15 minutes early.
                if (currentTime.getTime() >= differenceTime) {
                    return true;
                }
            } catch (ParseException parseException) {
                KSLogger.e(null, TAG, "Error in parsing date instance");
            }
        }
        return false;
    }

    /**
     * This is an helper method which is used to verify whether the tour command data from the server
     * has expired.
     *
     * @param lockTouringData KSTelmetiaLockTourData instance object
     * @return true in case of expired, false otherwise.
     */
    @SuppressLint("SimpleDateFormat")
    private boolean isExpiredTourData(KSTelmetiaLockTourData lockTouringData) {
        if (lockTouringData != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // An unparsable expiry, or a null entry, is reported as not expired; a null entry
                // is still dropped later by isActiveTourData.
                Date lockTourExpireTime = dateFormat.parse(lockTouringData.getExpiryDtTM());
                String formattedExpireTime = dateFormat.format(lockTourExpireTime);
                Date currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
                KSLogger.i(null, TAG, "Lock tour data expire time : " + formattedExpireTime
                        + "Current Time : " + dateFormat.format(currentTime));

                // Strictly greater, so the tour is still valid at exactly the expiry millisecond.
                if (currentTime.getTime() > lockTourExpireTime.getTime()) {
                    return true;
                }
            } catch (ParseException parseException) {
                KSLogger.e(null, TAG, "Error in parsing date instance");
            }
        }
        return false;
    }

    /**
     * This method is used to fetch the credential data from the server.
     *
     * @param bleDevice KSBLETelmetiaDevice instance.
     */
    private synchronized void fetchTourDataFromNetworkLayer(final KSBLETelmetiaDevice bleDevice) {
        KSTelmetiaLockTourModel telmetiaLockTourModel = new KSTelmetiaLockTourModel();
        telmetiaLockTourModel.setDeviceUniqueId(KSAppPreference.getVirtualCard());
        // Residential holders also send this reader's ID; other holders are identified by the
        // virtual card alone.
        if (KSTelmetiaTouringUtil.isResidentialHolder()) {
            telmetiaLockTourModel.setResidentialReaderIds("" + bleDevice.getAuthorizeReader().getReaderId());
        }

        KSLogger.i(null, TAG, "" + KSTelmetiaTouringUtil.isResidentialHolder());
        KSLogger.i(null, TAG, telmetiaLockTourModel.getDeviceUniqueId());

        // A server error description takes precedence. Otherwise a localized message is used,
        // which stays null if there is no app context.
        KSTelmetiaTouringUtil.fetchTouringDataFromServer(telmetiaLockTourModel, result -> {
            String errorMessage = null;
            boolean isValidTouringData = false;
            if (result instanceof KSTelmetiaTourCredentialResponse) {
                if (result.getError() != null) {
                    errorMessage = result.getError().getDescription();
                } else {
                    isValidTouringData = isValidCredentialsExists(bleDevice, ((KSTelmetiaTourCredentialResponse) result).getData());
                }
            }

            // The cast holds because isValidTouringData can only be true for a
            // KSTelmetiaTourCredentialResponse.
            if (isValidTouringData) {
                KSLogger.i(null, TAG, "There is not a expired tour data exists for the current reader.");
                processTourDataAndConfigureReader(bleDevice, (KSTelmetiaTourCredentialResponse) result);
            } else {
                KSLogger.i(null, TAG, "There is no data exists or expired credentials exists for the current reader and after fetch latest data from API");
                if (errorMessage == null) {
                    Context context = DallanexManager.getInstance().getAppContext();
                    if (context != null) {
                        errorMessage = context.getString(R.string.error_touring_invalid_credentials);
                    }
                }
                KSBLEReaderErrorModel errorModel = getBLEErrorModel(errorMessage);
                dispatchTouringError(errorModel);
                scheduleTimers();
            }
        });
    }


    /**
     * This is an helper method which will be used to process the tour data received from the server.
     * here the data will be validated and then if the data contains valid tour command, then the
     * reader will be proceeded further else it will terminate the touring process.
     *
     * @param bleDevice    KSBLETelmetiaDevice instance.
     * @param responseData KSTelmetiaTourCredentialResponse object containing the tour data.
     */
    private synchronized void processTourDataAndConfigureReader(KSBLETelmetiaDevice bleDevice, KSTelmetiaTourCredentialResponse responseData) {
        // getData() is non-null here because both callers first passed isValidCredentialsExists.
        KSTelmetiaCredentialData credentialData = filterCredentialsTourDataByReaderId(bleDevice, responseData.getData().getCredentialData());
        if (credentialData != null) {
            if (credentialData.getTouringCommand() != null && credentialData.getTouringCommand().size() > 0) {
                KSBLEReaderErrorModel errorModel = null;
                // Expiry is filtered before activation so the two cases give distinct errors:
                // nothing unexpired means invalid credentials, and unexpired but not yet active
                // means access not allowed now.
                List<KSTelmetiaLockTourData> validTourData = filterCredentialsTourDataByExpiredTime(credentialData.getTouringCommand());
                if (validTourData.size() > 0) {
                    // The credential object is changed in place, so only the surviving entries
                    // reach the touring manager and the visit-time log.
                    credentialData.setTouringCommand(validTourData);
                } else {
                    errorModel = getBLEErrorModel(R.string.error_touring_invalid_credentials);
                }

                //Here we have valid tour data. Now we have to check the activation time of the tour data.
                if (errorModel == null) {
                    List<KSTelmetiaLockTourData> activeTourData = filterCredentialsTourDataByActiveTime(credentialData.getTouringCommand());
                    if (activeTourData.size() > 0) {
                        credentialData.setTouringCommand(activeTourData);
                    } else {
                        errorModel = getBLEErrorModel(R.string.error_touring_access_not_allowed_now);
                    }
                }

                if (errorModel == null) {
                    configureReader(bleDevice, credentialData);
                } else {
                    KSLogger.i(null, TAG, "Error Occurred while validating tour data - " + errorModel.getErrorMessage());
                    dispatchTouringError(errorModel);
                    scheduleTimers();
                }
            } else {
                KSBLEReaderErrorModel errorModel = getBLEErrorModel(R.string.error_touring_credentials_unavailable);
                KSLogger.i(null, TAG, "Error Occurred while validating tour data - " + errorModel.getErrorMessage());
                dispatchTouringError(errorModel);
                scheduleTimers();
            }
        } else {
            KSBLEReaderErrorModel errorModel = getBLEErrorModel(R.string.error_touring_credentials_unavailable);
            KSLogger.i(null, TAG, "Error Occurred while validating tour data - " + errorModel.getErrorMessage());
            dispatchTouringError(errorModel);
            scheduleTimers();
        }
    }

    /**
     * This method is used to iterate through the credential data list and find the entry matches to
     * the reader ID.
     *
     * @param bleDevice      KSBLETelmetiaDevice object which should be used to configuring the tour.
     * @param credentialData List of KSTelmetiaCredentialData data.
     * @return KSTelmetiaCredentialData entity matches to the reader ID.
     */
    private KSTelmetiaCredentialData filterCredentialsTourDataByReaderId(KSBLETelmetiaDevice bleDevice, List<KSTelmetiaCredentialData> credentialData) {
        if (credentialData != null && credentialData.size() > 0) {
            for (KSTelmetiaCredentialData data : credentialData) {
                // The first entry whose reader ID matches wins.
                if (bleDevice.getAuthorizeReader().getReaderId().equals(data.getReaderId())) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * This method is used to filter out the expired tour command data from the list.
     *
     * @param tourData List of KSTelmetiaLockTourData instances.
     * @return List of valid Tour Data
     */
    private List<KSTelmetiaLockTourData> filterCredentialsTourDataByExpiredTime(List<KSTelmetiaLockTourData> tourData) {
        List<KSTelmetiaLockTourData> validLockTourData = new ArrayList<>();
        if (tourData != null && tourData.size() > 0) {
            for (KSTelmetiaLockTourData data : tourData) {
                if (!isExpiredTourData(data)) {
                    validLockTourData.add(data);
                }
            }
        }
        return validLockTourData;
    }

    /**
     * This method is used to filter the tour data which is currently active.
     *
     * @param tourData List of tour command data instances.
     * @return List of active tour data.
     */
    private List<KSTelmetiaLockTourData> filterCredentialsTourDataByActiveTime(List<KSTelmetiaLockTourData> tourData) {
        List<KSTelmetiaLockTourData> activeTourData = new ArrayList<>();
        if (tourData != null && tourData.size() > 0) {
            for (KSTelmetiaLockTourData data : tourData) {
                if (isActiveTourData(data)) {
                    activeTourData.add(data);
                }
            }
        }
        return activeTourData;
    }

    /**
     * Configure reader where we start the tour process in which the tour
     * commands are executed.
     *
     * @param bleDevice      KSBLETelmetiaDevice object for which the tour process needs to be proceeded
     * @param credentialData which contains the tour commands which needs to be executed in this tour process.
     */
    private void configureReader(final KSBLETelmetiaDevice bleDevice, final KSTelmetiaCredentialData credentialData) {

        KSLogger.i(null, TAG, "--------------------- Touring Started Here -----------------------");
        KSLogger.i(null, TAG, "data fetched from database for reader: " + credentialData.getReaderId());
        KSLogger.i(null, TAG, "Device : Reader Id : " + bleDevice.getReaderId() + " Reader Number : " + bleDevice.getReaderNumber());
        addVisitTimeInfoInLogs(credentialData);
        // Passing this routes the result back to onError or onSuccess.
        KSTelmetiaTouringManager.getInstance()
                .configureReader(bleDevice, credentialData, this);
    }

    /**
     * This callback function will be triggered if any error occurred during the tour process
     * i.e, while configuration the reader.
     *
     * @param errorCode Error code of the occurred error
     * @param errorMsg  Error message string
     */
    @Override
    public synchronized void onError(int errorCode, String errorMsg) {
        KSLogger.i(null, TAG, "Error Occurred during configuration :  " +
                "Error Code : " + errorCode + " Error Message : " + errorMsg);
        KSBLEServiceEngine.getInstance().setReaderConfigureInProgress(false);
        KSBLEServiceEngine.getInstance().setConnectionInProgress(false);

        KSBLEReaderErrorModel errorModel = getBLEErrorModel(errorMsg);
        dispatchTouringError(errorModel);
        scheduleTimers();
    }

    /***
     * This success callback function will be called after the reader
     * configuration process i.e, tour process has been completed successfully.
     */
    @Override
    public synchronized void onSuccess() {
        //Here after success we will wait for the unlock delay interval before the lock is unlocked.
        int unlockDelayInterval = KSConfigurationPreference.getTelmetiaTourUnlockDelayTime();
        KSLogger.i(null, TAG, "Touring has completed Successfully.");
        KSLogger.i(null, TAG, "Unlock Delay Time : " + unlockDelayInterval);
        // The unlock is scheduled only when touring is required for this reader type; the
        // acknowledgement is sent either way.
        boolean isApartmentReader = KSBLEServiceHelper.isApartmentReader(mBLEDevice.getAuthorizeReader());
        boolean isOfflineTypeLock = KSBLEServiceHelper.isOfflineTypeLock(mBLEDevice.getAuthorizeReader());
        boolean isTouringRequired = KSTelmetiaTouringUtil.isTouringRequired(isApartmentReader, isOfflineTypeLock);
        if (isTouringRequired) {
            // A new Timer is created for each success. State 2 and the cleared flags take effect
            // only when the delay elapses.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    KSBLEServiceEngine.getInstance().setReaderConfigureInProgress(false);
                    KSBLEServiceEngine.getInstance().setConnectionInProgress(false);
                    KSBLEManager.getInstance().onReaderAccessStateUpdate(mBLEDevice, 2);
                    unlockTelmetiaLock(mBLEDevice);
                }
            };
            timer.schedule(task, unlockDelayInterval);
        }
        // Runs immediately, in parallel with the unlock delay rather than after it.
        invokeTouringAcknowledgementAPI(mBLEDevice);
    }

    /**
     * This method will be used to dispatch the touring error to the client app.
     * It will also reset the reader configure and connection in progress flags.
     */
    private synchronized void dispatchTouringError(KSBLEReaderErrorModel errorModel) {
        KSBLEServiceEngine.getInstance().setReaderConfigureInProgress(false);
        KSBLEServiceEngine.getInstance().setConnectionInProgress(false);
        KSBLEManager.getInstance().onReaderAccessStateUpdate(mBLEDevice, 3);
        KSBLEManager.getInstance().notifyState(errorModel);
    }

    /**
     * This is an helper method used to get the BLE error model based on the touring error message.
     *
     * @param errorMsg Touring error message.
     * @return KSBLEReaderErrorModel object.
     */
    private KSBLEReaderErrorModel getBLEErrorModel(String errorMsg) {
        KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();
        errorModel.setErrorMessage(errorMsg);
        // Both overloads give every touring error code 8.
        errorModel.setErrorCode(8);
        return errorModel;
    }

    private KSBLEReaderErrorModel getBLEErrorModel(int resourceId) {
        KSBLEReaderErrorModel errorModel = new KSBLEReaderErrorModel();
        Context context = DallanexManager.getInstance().getAppContext();
        String errorMsg = null;
        if (context != null) {
            // Without an app context the error message stays null.
            errorMsg = context.getString(resourceId);
        }
        errorModel.setErrorMessage(errorMsg);
        errorModel.setErrorCode(8);
        return errorModel;
    }

    /**
     * This method will unlock the telmetia locks.
     * It is called after the unlock delay once the tour process has completed.
     *
     * @param bleDevice KSBLETelmetiaDevice instance.
     */
    private void unlockTelmetiaLock(KSBLETelmetiaDevice bleDevice) {
        KSLogger.i(null, TAG, "Unlocking Lock");
        KSBLEServiceEngine.getInstance().unlockTelmetiaLocks(bleDevice);
    }

    /**
     * This method is used to invoke the Tour Acknowledgement API once the configuration gets
     * completed successfully. This is the last process in the tour.
     */
    private void invokeTouringAcknowledgementAPI(final KSBLETelmetiaDevice telmetiaDevice) {
        // Runs on a separate thread because it touches the local database before calling the API.
        new Thread(() -> {
            // The reader ID comes from the touring data model, not from telmetiaDevice.
            int readerId = KSTelmetiaTouringDataModel.getInstance().getReaderData().getReaderId();

            KSTelmetiaCredentialData credentialData = KSTelmetiaTouringDataModel.getInstance().getTelmetiaCredentialsData();

            KSTelmetiaTourAcknowledgementModel acknowledgementModel = new KSTelmetiaTourAcknowledgementModel();
            acknowledgementModel.setInstId(KSAppPreference.getInstId());
            acknowledgementModel.setLockSerialNumber(telmetiaDevice.getSerialNumber());
            acknowledgementModel.setNCLastLockConfigurationDate(Utils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            if (credentialData != null) {
                boolean isConfigurationRequired = credentialData.isConfigurationRequired();
                // Sent as true when this tour carried a required configuration; the local flag is
                // then cleared so the next tour does not require it again.
                acknowledgementModel.setIsConfigurationDone(isConfigurationRequired);
                if (isConfigurationRequired) {
                    KSLogger.i(null, TAG, " invokeTouringAcknowledgementAPI :  isConfigurationRequired found true, marking flag false in local DB for reader ID : " + readerId);
                    KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
                    KSDatabaseUtil.updateTelmetiaTouringCredentialData(database, readerId, false);
                    KSDatabaseUtil.closeDatabase(database);
                }
            }
            KSTelmetiaTouringUtil.invokeTouringAcknowledgementAPI(acknowledgementModel, result -> {
                // The cast assumes the callback always delivers a
                // KSTelmetiaTourAcknowledgeResponse.
                KSTelmetiaTourAcknowledgeResponse response = (KSTelmetiaTourAcknowledgeResponse) result;
                if (response.getError() == null && response.isSuccess()) {
                    KSLogger.i(null, TAG, "Sent Touring Acknowledgement Successfully");
                } else {
                    if (response.getError() != null) {
                        KSLogger.i(null, TAG, "Error - "
                                + " Error code: " + response.getError().getCode()
                                + " Error message: " + response.getError().getDescription());
                        // Saved for a later retry only when the response carries an error object.
                        KSTelmetiaTouringUtil.saveTouringAcknowledgementData(acknowledgementModel);
                    }
                }
            });
        }).start();
    }

    /**
     * Reschedules the BLE service engine timers.
     */
    private void scheduleTimers() {
        KSBLEServiceEngine.getInstance().reScheduleTimers(10, 200);
    }

    /**
     * This method is used to add the touring visit times in the logs.
     *
     * @param response KSTelmetiaCredentialData object.
     */
    private void addVisitTimeInfoInLogs(KSTelmetiaCredentialData response) {
        StringBuilder visitTime = new StringBuilder();
        if (response != null && response.getTouringCommand() != null) {
            int index = 0;
            for (KSTelmetiaLockTourData tourData : response.getTouringCommand()) {
                visitTime.append(tourData.getActiveDtTM() + " : " + tourData.getExpiryDtTM());
                index++;
                // Separates entries with commas and adds none after the last, for example "a : b,c
                // : d".
                if (index < response.getTouringCommand().size()) {
                    visitTime.append(",");
                }
            }
        }
        KSLogger.i(null, TAG, "Visit time - " + visitTime);
    }


}
