/*
 * Schedules and runs a one-off background job that prepares offline lock access. It registers a
 * digital credential when no access token is stored, enrolls through KSOfflineLockManager, pulls
 * rights, keeps one that offers the BLE_Platinum payload type, and then pulls payloads for that
 * right. Each stage posts a numeric status and message through the CMS setup interactor and sets
 * the syncing-in-progress flag on KSBLEServiceDataModel. Stages chain through asynchronous
 * callbacks and fresh threads and share mRetryCount, mAlRight and mOfflineLockManager. Stored
 * preference flags record which stages have completed across runs, and every terminal path ends
 * the job through finishedJob.
 */
package com.dallanex.kastlesdk.telmetia;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.telmetia.accesssdk.enums.AlPayloadType;
import com.telmetia.accesssdk.models.AlPayload;
import com.telmetia.accesssdk.models.AlRight;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSCreateDigitalCardNetworkRequest;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.ArrayList;

/**
 * Runs the Telmetia setup chain off the main thread: optional credential registration, then
 * enrollment, then rights, then payloads. Each stage gets one retry, tracked by mRetryCount, which
 * is reset to 0 whenever a stage succeeds so the next stage starts with its own retry.
 */
public class KSTelmetiaInitService extends JobService implements KSTelmetiaInitCallback {
    private static final String TAG = KSTelmetiaInitService.class.getName();
    /**
     * Extras key that carries the caller's enrollment choice from scheduleTelmetiaInitService to
     * onStartJob.
     */
    private static final String KEY_IS_ENROLLMENT_REQUIRED = "KEY_IS_ENROLLMENT_REQUIRED";
    /**
     * Kept so that finishedJob can end this run from whichever thread finishes the chain; it is
     * null until onStartJob runs.
     */
    private JobParameters mJobParameters = null;
    /**
     * A new instance is created by each executeRequest call, including enrollment retries.
     * fetchRights and fetchPayloads use the instance created last, so executeRequest must run
     * before them, and the call chain ensures that it does.
     */
    private KSOfflineLockManager mOfflineLockManager;
    /**
     * When true, enrollment runs even if the stored enrollment flag says an earlier enrollment
     * succeeded.
     */
    private boolean mIsEnrollmentRequired;
    private int mRetryCount;
    /**
     * Right chosen by mRightCallback. fetchPayloadsAsync reads it when its thread runs, so it must
     * be set before that call.
     */
    private AlRight mAlRight;

    /**
     * Uses the fixed job id 1006, so scheduling again replaces a pending job with the same id
     * instead of queuing a second one. A latency and deadline of 1 ms ask the scheduler to run the
     * job almost at once. Nothing is scheduled when the app context or the scheduler is missing.
     */
    public static void scheduleTelmetiaInitService(boolean isEnrollmentRequired) {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putBoolean(KEY_IS_ENROLLMENT_REQUIRED, isEnrollmentRequired);
            if (scheduler != null) {
                scheduler.schedule(new JobInfo.Builder(1006, new ComponentName(context, KSTelmetiaInitService.class))
                        .setMinimumLatency(1)
                        .setOverrideDeadline(1)
                        .setExtras(persistableBundle)
                        .build());
            }
        }
    }

    /**
     * Returning true tells the scheduler that work continues after this method returns, so the job
     * stays active until finishedJob calls jobFinished. The network check and all later stages run
     * on a worker thread, which lets onStartJob return at once on the main thread.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        KSLogger.i(null, TAG, "Telmetia Syncing Job Started...");
        mJobParameters = params;
        // Each run starts with a fresh retry budget.
        mRetryCount = 0;
        PersistableBundle extras = params.getExtras();
        // Without extras, mIsEnrollmentRequired keeps its current value, which is false on a new
        // service instance.
        if (extras != null) {
            mIsEnrollmentRequired = extras.getBoolean(KEY_IS_ENROLLMENT_REQUIRED, false);
        }
        new Thread(() -> {
            boolean isNetworkAvailable = Utils.isNetworkAvailable();
            // With no network the job ends at once with status 4, before credential registration
            // or enrollment, and no retry is attempted.
            if(!isNetworkAvailable) {
                KSLogger.i(null, TAG, "Network not Available.");
                KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
                updateStatus(4,
                        KSBLEUtil.getString(R.string.telmetia_cms_telmetia_enrollment_in_progress_failed) +
                                " " + KSBLEUtil.getString(R.string.internet_connection_error));
                finishedJob();
                return;
            }
            checkTelmetiaCredentialRegistered();
        }).start();
        return true;
    }

    /**
     * Returning false asks the scheduler not to reschedule when the system stops the job early;
     * worker threads that have already started are not stopped here.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void onDestroy() {
        KSLogger.i(null, TAG, "Telmetia Syncing Job Destroyed...");
        super.onDestroy();
    }

    /**
     * A stored access token means the credential is already registered, so enrollment starts
     * directly. Otherwise a digital card is requested for a single card format id. The chain
     * continues only on a KSCommonResponse whose data is null or empty; any other response,
     * including one whose data string is non-empty, posts status 8 and ends the job.
     */
    private void checkTelmetiaCredentialRegistered() {
        String telmetiaToken = KSAppPreference.getTelmetiaAccessToken();
        if(!TextUtils.isEmpty(telmetiaToken)) {
            executeRequest();
            return;
        }
        KSLogger.i(null, TAG, "checkTelmetiaCredentialRegistered : Telmetia Access Token not found.");
        // The in-progress flag is raised here because registration runs before executeRequest,
        // which raises the flag again.
        KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(true);
        updateStatus(9,
                KSBLEUtil.getString(R.string.telmetia_cms_credential_registration_in_process));
        ArrayList<Integer> cardTypes = new ArrayList<>();
        cardTypes.add(38);
        KSCreateDigitalCardNetworkRequest request = new KSCreateDigitalCardNetworkRequest();
        request.setCardFormatId(cardTypes);
        DallanexManager.getInstance().fetchServiceManagerInteractor().createDigitalCard(request, commonResponse -> {
            if(commonResponse instanceof KSCommonResponse) {
                KSCommonResponse response = (KSCommonResponse) commonResponse;
                if(TextUtils.isEmpty(response.getData())) {
                    updateStatus(10,
                            KSBLEUtil.getString(R.string.telmetia_cms_credential_registration_completed));
                    executeRequest();
                    return;
                }
            }
            KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
            updateStatus(8,
                    KSBLEUtil.getString(R.string.telmetia_cms_credential_registration_failed));
            finishedJob();
        });
    }

    /**
     * Enrollment runs when the caller forced it or when the stored enrollment flag is false;
     * otherwise the earlier enrollment is reused. Before enrolling, the rights and payload flags
     * are cleared, so neither reads as done until the later stages of this run succeed.
     */
    private void executeRequest() {
        KSLogger.i(null, TAG, "Request to do enrollment for Telmetia Lock Support.");
        KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(true);
        mOfflineLockManager = new KSOfflineLockManager();
        if (mIsEnrollmentRequired) {
            KSLogger.i(null, TAG, "Telmetia Enrollment Done : " + KSAppPreference.isTelmetiaEnrollmentFlag());
            KSAppPreference.setTelmetiaRightsFetched(false);
            KSAppPreference.setTelmetiaPayloadFetched(false);
            // On a retry mRetryCount is 1, so the in-progress status is not posted a second time.
            // The same check guards the status posts in fetchRights and fetchPayloads.
            if(mRetryCount < 1) {
                updateStatus(1,
                        KSBLEUtil.getString(R.string.telmetia_cms_telmetia_enrollment_in_progress));
            }
            // Passing this sends the result to onSuccess or onError below.
            mOfflineLockManager.initialize(this);
        } else if (!KSAppPreference.isTelmetiaEnrollmentFlag()) {
            KSAppPreference.setTelmetiaEnrollmentFlag(false);
            KSAppPreference.setTelmetiaRightsFetched(false);
            KSAppPreference.setTelmetiaPayloadFetched(false);
            if(mRetryCount < 1) {
                updateStatus(1,
                        KSBLEUtil.getString(R.string.telmetia_cms_telmetia_enrollment_in_progress));
            }
            mOfflineLockManager.initialize(this);
        } else {
            // Enrollment finished in an earlier run, so the job goes straight to rights on a new
            // thread with the current retry count.
            fetchRightsAsync();
        }
    }

    /**
     * As in fetchPayloads, a lost network ends the job with status 5 without using the retry. The
     * stored flags are cleared before the pull, so a failed pull leaves rights and payloads marked
     * as not fetched.
     */
    private void fetchRights() {
        boolean isNetworkAvailable = Utils.isNetworkAvailable();
        if(!isNetworkAvailable) {
            KSLogger.i(null, TAG, "Network not Available.");
            KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
            updateStatus(5,
                    KSBLEUtil.getString(R.string.telmetia_cms_telmetia_rights_failed) +
                            " " + KSBLEUtil.getString(R.string.internet_connection_error));
            finishedJob();
            return;
        }
        KSLogger.i(null, TAG, "Request to fetch rights for Telmetia Lock Support.");
        KSAppPreference.setTelmetiaRightsFetched(false);
        KSAppPreference.setTelmetiaPayloadFetched(false);
        KSLogger.i(null, TAG, "Request to fetch Telmetia Rights");
        if(mRetryCount < 1) {
            updateStatus(2,
                    KSBLEUtil.getString(R.string.telmetia_cms_telmetia_fetching_rights_in_progress));
        }
        // The result arrives in mRightCallback.
        mOfflineLockManager.pullRights(true, mRightCallback);
    }

    /**
     * Pulls payloads for the chosen right; the results go to mPayloadCallback.
     */
    private void fetchPayloads(AlRight alRight) {
        boolean isNetworkAvailable = Utils.isNetworkAvailable();
        if(!isNetworkAvailable) {
            KSLogger.i(null, TAG, "Network not Available.");
            KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
            updateStatus(5,
                    KSBLEUtil.getString(R.string.telmetia_cms_telmetia_payload_failed) +
                            " " + KSBLEUtil.getString(R.string.internet_connection_error));
            finishedJob();
            return;
        }
        KSAppPreference.setTelmetiaPayloadFetched(false);
        if(mRetryCount < 1) {
            updateStatus(3,
                    KSBLEUtil.getString(R.string.telmetia_cms_telmetia_fetching_payloads_in_progress));
        }
        mOfflineLockManager.pullPayload(alRight, true, mPayloadCallback);
    }

    /**
     * Handles the enrollment result. Example: the first attempt fails with mRetryCount 0, so the
     * count becomes 1 and enrollment runs again. If the second attempt also fails, the job goes on
     * to rights only when the stored enrollment flag is already true from an earlier run;
     * otherwise it ends with status 4. On success the count returns to 0, so the rights stage gets
     * its own retry.
     */
    @Override
    public void onSuccess(boolean isResponseSuccess) {
        KSLogger.i(null, TAG, "Enrollment - " + (isResponseSuccess ? "Success" : "Failed"));
        if (isResponseSuccess) {
            KSAppPreference.setTelmetiaEnrollmentFlag(true);
            mRetryCount = 0;
            fetchRightsAsync();
            return;
        }
        // Unlike onError, a reported failure clears the rights and payload flags.
        KSAppPreference.setTelmetiaRightsFetched(false);
        KSAppPreference.setTelmetiaPayloadFetched(false);
        if(mRetryCount < 1) {
            mRetryCount = mRetryCount + 1;
            KSLogger.i(null, TAG, "Error in doing Enrollment : retry one more time");
            retryEnrollment();
        } else {
            // A stored flag from an earlier successful enrollment lets the job continue with that
            // enrollment despite this failure.
            if(KSAppPreference.isTelmetiaEnrollmentFlag()) {
                mRetryCount = 0;
                KSLogger.i(null, TAG, "Enrollment - Flag was true, skipping error of enrollment and fetching rights");
                fetchRightsAsync();
                return;
            }
            KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
            updateStatus(4,
                    KSBLEUtil.getString(R.string.telmetia_cms_telmetia_enrollment_in_progress_failed));
            finishedJob();
        }
    }

    /**
     * Follows the same retry and fallback rules as a failed onSuccess. The stored rights and
     * payload flags are left as they are, and the final status 4 message adds the exception text.
     */
    @Override
    public void onError(Throwable exception) {
        KSLogger.e(null, TAG, "Error in doing Enrollment : " + exception.getMessage());
        if(mRetryCount < 1) {
            KSLogger.i(null, TAG, "Error in doing Enrollment : retry one more time");
            mRetryCount = mRetryCount + 1;
            retryEnrollment();
        } else {
            if(KSAppPreference.isTelmetiaEnrollmentFlag()) {
                KSLogger.i(null, TAG, "Enrollment - Flag was true, skipping error of enrollment and fetching rights");
                mRetryCount = 0;
                fetchRightsAsync();
                return;
            }
            KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
            updateStatus(4,
                    KSBLEUtil.getString(R.string.telmetia_cms_telmetia_enrollment_in_progress_failed) +
                            " " + exception.getMessage());
            finishedJob();
        }
    }

    /**
     * Looks for a right that offers the BLE_Platinum payload type. The break leaves only the inner
     * loop, so when several rights match, the last one in the array wins. A null or empty array,
     * no match, or an error each get one retry. After that, resetTelmetiaCMSStatus() clears all
     * flags so the next run starts again from enrollment.
     */
    private KSRightCallback mRightCallback = new KSRightCallback() {
        @Override
        public void onSuccess(AlRight[] alRights) {
            if (alRights != null && alRights.length > 0) {
                KSLogger.i(null, TAG, "Successfully fetched Telmetia Rights");
                AlRight alr = null;
                for (AlRight al : alRights) {
                    if(al != null) {
                        // Each non-null right is scanned; a null entry is skipped and does not
                        // fail the whole response.
                        AlPayloadType[] types = al.getPayloadTypes();
                        for(AlPayloadType type : types) {
                            if(type == AlPayloadType.BLE_Platinum) {
                                alr = al;
                                break;
                            }
                        }
                    }
                }
                if(alr != null) {
                    // The right must be stored before fetchPayloadsAsync is called, because that
                    // thread reads mAlRight and does not take it as an argument.
                    mAlRight = alr;
                    KSAppPreference.setTelmetiaRightsFetched(true);
                    // Reset so that the payload stage starts with its own retry.
                    mRetryCount = 0;
                    fetchPayloadsAsync();
                } else {
                    if(mRetryCount < 1) {
                        mRetryCount = mRetryCount + 1;
                        KSLogger.i(null, TAG, "Error in fetching rights : retry one more time");
                        fetchRightsAsync();
                    } else {
                        KSLogger.e(null, TAG, "Not find in appropriate rights in response");
                        KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
                        updateStatus(5,
                                KSBLEUtil.getString(R.string.telmetia_cms_telmetia_rights_not_available));
                        resetTelmetiaCMSStatus();
                        finishedJob();
                    }
                }
            } else {
                if(mRetryCount < 1) {
                    mRetryCount = mRetryCount + 1;
                    KSLogger.i(null, TAG, "Error in fetching rights : retry one more time");
                    fetchRightsAsync();
                } else {
                    KSLogger.e(null, TAG, "Error in fetching Telmetia Rights");
                    KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
                    updateStatus(5,
                            KSBLEUtil.getString(R.string.telmetia_cms_telmetia_rights_not_available));
                    resetTelmetiaCMSStatus();
                    finishedJob();
                }
            }
        }

        @Override
        public void onError(Throwable exception) {
            KSLogger.e(null, TAG, "Error in fetching Telmetia Rights : " + exception.getMessage());
            if(mRetryCount < 1) {
                mRetryCount = mRetryCount + 1;
                KSLogger.i(null, TAG, "Error in fetching rights : retry one more time");
                fetchRightsAsync();
            } else {
                KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
                updateStatus(5,
                        KSBLEUtil.getString(R.string.telmetia_cms_telmetia_rights_failed) +
                                " " + exception.getMessage());
                resetTelmetiaCMSStatus();
                finishedJob();
            }
        }
    };

    /**
     * Any non-empty payload array counts as success, and the payloads themselves are not kept
     * here. A null or empty array, or an error, gets one retry. After that all stored flags are
     * cleared and the job ends with status 6 or 5.
     */
    private KSPayloadCallback mPayloadCallback = new KSPayloadCallback() {
        @Override
        public void onSuccess(AlPayload[] alPayloads) {
            if (alPayloads != null && alPayloads.length > 0) {
                KSAppPreference.setTelmetiaPayloadFetched(true);
                KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
                updateStatus(7,
                        KSBLEUtil.getString(R.string.telmetia_cms_setup_state_completed));
                KSLogger.i(null, TAG, "Successfully fetched Telmetia Payloads");
            } else {
                KSLogger.e(null, TAG, "Error in fetching Telmetia Payloads");
                if(mRetryCount < 1) {
                    mRetryCount = mRetryCount + 1;
                    KSLogger.i(null, TAG, "Error in fetching payloads : retry one more time");
                    fetchPayloadsAsync();
                    // Returning here keeps the job alive for the retry; otherwise finishedJob
                    // below would end the job while the retry thread is still running.
                    return;
                }
                KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
                updateStatus(6,
                        KSBLEUtil.getString(R.string.telmetia_cms_telmetia_payload_not_available));
                resetTelmetiaCMSStatus();
            }
            // Reached after success, or after the retry has been used up.
            finishedJob();
        }

        @Override
        public void onError(Throwable exception) {
            KSLogger.e(null, TAG, "Error in fetching Telmetia Payloads : " + exception.getMessage());
            if(mRetryCount < 1) {
                mRetryCount = mRetryCount + 1;
                KSLogger.i(null, TAG, "Error in fetching payloads : retry one more time");
                fetchPayloadsAsync();
                return;
            }
            KSBLEServiceDataModel.getInstance().setTelmetiaCMSSyncingInProgress(false);
            updateStatus(5,
                    KSBLEUtil.getString(R.string.telmetia_cms_telmetia_payload_failed) +
                            " " + exception.getMessage());
            resetTelmetiaCMSStatus();
            finishedJob();
        }
    };

    /**
     * This helper and the two below each start a new thread for the next stage, so that stage does
     * not run on the thread that delivered the previous callback.
     */
    private void retryEnrollment() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                executeRequest();
            }
        }).start();
    }

    private void fetchRightsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchRights();
            }
        }).start();
    }

    /**
     * Reads mAlRight when the thread runs, not when this method is called.
     */
    private void fetchPayloadsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchPayloads(mAlRight);
            }
        }).start();
    }

    /**
     * Passing false to jobFinished tells the scheduler not to reschedule, so a failed run is not
     * repeated by the system. When mJobParameters is null, before onStartJob, this does nothing.
     */
    private void finishedJob() {
        if (mJobParameters != null) {
            jobFinished(mJobParameters, false);
        }
    }

    /**
     * Status codes used here: 1 enrolling, 2 fetching rights, 3 fetching payloads, 4 enrollment
     * failed, 5 rights or payload failed, 6 no payload, 7 setup complete, 8/9/10 credential
     * registration failed/in progress/completed. Updates are dropped unless the interactor is a
     * KSTelmetiaCMSetupImplementor.
     */
    private void updateStatus(int status, String message) {
        KSTelmetiaCMSSetupInteractor interactor = DallanexManager.getInstance()
                .fetchTelmetiaCMSSetupInteractor();
        if(interactor instanceof KSTelmetiaCMSetupImplementor) {
            ((KSTelmetiaCMSetupImplementor) interactor).updateStatus(status, message);
        }
    }

    /**
     * Clearing the enrollment flag as well sends the next run through enrollment in
     * executeRequest, even when that run is scheduled with isEnrollmentRequired false.
     */
    private void resetTelmetiaCMSStatus() {
        KSAppPreference.setTelmetiaEnrollmentFlag(false);
        KSAppPreference.setTelmetiaRightsFetched(false);
        KSAppPreference.setTelmetiaPayloadFetched(false);
    }
}
