/*
 * Runs a one-off background job that refreshes stored preferences, may push a default BLE mode to
 * the server, and then triggers a readers-data refresh. scheduleFetchUserPreferenceJob queues the
 * job to run at once. onStartJob keeps its JobParameters and starts a thread that asks
 * KSUserPreferenceUtil for preferences. The preference callback either calls
 * setDefaultBLEModeOnServer, whose own callback then finishes the work, or finishes the work
 * itself. Either way, each path ends with updateReadersData followed by finishedJob, and both
 * callbacks move to a new thread before acting.
 */
package com.dallanex.kastlesdk.services.api;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSGetAppPreferenceResponse;
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KSPreferenceService extends JobService {

    private static final String TAG = KSPreferenceService.class.getName();

    /**
     * Set in onStartJob and read by finishedJob to tell the scheduler the work is done.
     */
    private JobParameters mJobParameters = null;

    static void scheduleFetchUserPreferenceJob() {
        final Context context = DallanexManager.getInstance().getAppContext();
        // Without an application context no job is scheduled.
        if (context == null)
            return;

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            final ComponentName componentName = new ComponentName(context, KSPreferenceService.class);
            // Minimum latency and override deadline are both 1 ms, so the job becomes due almost
            // at once and does not wait for other constraints.
            final long delayMillis = 1L;
            JobInfo jobInfo = new JobInfo.Builder(1004, componentName)
                    .setMinimumLatency(delayMillis)
                    .setOverrideDeadline(delayMillis)
                    .build();
            // Scheduling with the same id 1004 replaces any pending job that has that id.
            jobScheduler.schedule(jobInfo);
        }
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        mJobParameters = jobParameters;
        new Thread(new Runnable() {
            @Override
            public void run() {
                executeRequest();
            }
        }).start();
        // Returning true tells the system that the work goes on in the started thread and that
        // jobFinished will be called later.
        return true;
    }

    /*****
     * Method to fetch user preference
     */
    void executeRequest() {
        KSLogger.i(null, TAG, "Request to update default BLE Service Model");
        KSUserPreferenceUtil.getAppPreferences(mGetPreferenceServiceCallback);
    }

    /*****
     * Service callback to fetch default values from server to update in local storage
     */
    private KSServiceCallback mGetPreferenceServiceCallback = new KSServiceCallback() {
        @Override
        public void onResponse(final KSServiceResponse response) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (response != null && response.getError() == null) {
                        final KSGetAppPreferenceResponse preferenceData = (KSGetAppPreferenceResponse) response;
                        final KSUserPreferenceModel userPreferenceModel = preferenceData.getData();
                        // All four conditions must hold: not a residential enterprise, a model
                        // present, the device check from KSBLEUtil passing, and a mode of 1.
                        // Returning here skips the finish steps below;
                        // mSetDefaultModeServiceCallback runs them once the server replies.
                        if (!KSAppPreference.isEnterpriseTypeResidential()
                                && userPreferenceModel != null
                                && KSBLEUtil.isSamsungNougatDevice()
                                && userPreferenceModel.getModeOfOperation() == 1) {
                            //Set mode of operation 2 for Samsung Devices with Nougat Os
                            KSLogger.i(null, TAG, "Request to update Default BLE Service Mode - LPM for Samsung Nougat Device");
                            setDefaultBLEModeOnServer(userPreferenceModel);
                            return;
                        }
                    }
                    // Reached on a null response, an error response, or when the conditions above
                    // fail.
                    updateReadersData();
                    finishedJob();
                }
            }).start();
        }
    };


    /**
     * Only start time, end time and working days are copied from the model, and the mode is forced
     * to 2.
     */
    private void setDefaultBLEModeOnServer(final KSUserPreferenceModel userPreferenceModel) {
        final KSAdvanceSettingModel settingModel = new KSAdvanceSettingModel();

        settingModel.setOfficeStartTime(userPreferenceModel.getOfficeStartTime());
        settingModel.setOfficeEndTime(userPreferenceModel.getOfficeEndTime());
        settingModel.setWorkingDays(userPreferenceModel.getWorkingDays());
        settingModel.setModeOfOperation(2);
        DallanexManager.getInstance().fetchServiceManagerInteractor().saveAdvanceSetting(settingModel, mSetDefaultModeServiceCallback);
    }

    /***
     * Service callback set default BLE service mode on Server
     */
    private KSServiceCallback mSetDefaultModeServiceCallback = new KSServiceCallback() {
        @Override
        public void onResponse(final KSServiceResponse response) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (response != null && response.getError() == null) {
                        KSLogger.i(null, TAG, "Default BLE Service Mode updated successfully");
                        // The notification is sent only on success, while the readers refresh and
                        // job finish happen either way.
                        sendNotification();
                    }

                    updateReadersData();
                    finishedJob();
                }
            }).start();
        }
    };

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means the job is not rescheduled if the system stops it early.
        return false;
    }

    private void sendNotification() {
        final Context context = getApplicationContext();
        if (context != null) {
            String message = context.getString(R.string.notification_msg_upgrade_ble_mode_lpm);
            KSBLEUtil.sendNotificationOnDrawer(context, message, 1005);
        }
    }


    private void updateReadersData() {
        // Enqueues work for KSUpdateReadersDataService with the action FETCH_READERS_DATA, using
        // the application context.
        Intent intent = new Intent("FETCH_READERS_DATA");
        KSUpdateReadersDataService.enqueueWork(DallanexManager.getInstance().getAppContext(), intent);

    }

    private void finishedJob() {
        // needsReschedule is false, so the job is not retried. The call is skipped when onStartJob
        // has not stored parameters.
        if (mJobParameters != null)
            jobFinished(mJobParameters, false);
    }
}
