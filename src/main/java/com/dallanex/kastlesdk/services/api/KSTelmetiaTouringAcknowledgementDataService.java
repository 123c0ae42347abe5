/*
 * Sends stored touring acknowledgements to the server as a scheduled background job.
 * startTouringAcknowledgementDataJob schedules it. onStartJob loads the stored JSON strings into
 * tourAcknowledgementModels and sends them one at a time through KSTelmetiaTouringUtil. Each
 * callback decides whether to send the next item or finish. arrayIndexCounter is shared between
 * those callbacks and marks the next item to send. Successful items are removed from preferences;
 * unsent items stay stored for a later run.
 */
package com.dallanex.kastlesdk.services.api;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSTelmetiaTourAcknowledgementModel;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourAcknowledgeResponse;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class KSTelmetiaTouringAcknowledgementDataService extends JobService {
    private static final String TAG = KSTelmetiaTouringAcknowledgementDataService.class.getCanonicalName();
    private JobParameters mJobParameters = null;
    /**
     * Index of the next model to send. Because invokeTouringAcknowledgementApi post-increments it,
     * after a response it also equals the number of requests sent.
     */
    private int arrayIndexCounter = 0;
    private List<KSTelmetiaTourAcknowledgementModel> tourAcknowledgementModels;

    /**
     * Scheduling with the fixed job id 1010 replaces any pending job with that id, so repeated
     * calls leave one job. The job waits for any network connection and is persisted, so it
     * survives a device reboot.
     */
    public static void startTouringAcknowledgementDataJob() {
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.schedule(new JobInfo.Builder(1010, new ComponentName(context, KSTelmetiaTouringAcknowledgementDataService.class))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPersisted(true)
                        .build());
            }
        }
    }

    /**
     * Each response is handled on a new thread, and only a KSTelmetiaTourAcknowledgeResponse is
     * acted on. Success deletes the stored entry for that reader. Errors 9000, 9001 and 9003 end
     * the job and leave this entry and the unsent ones stored. Any other error leaves its entry
     * stored and moves on to the next one.
     */
    private KSServiceCallback mTouringAcknowledgementServiceCallback = new KSServiceCallback() {
        @Override
        public void onResponse(final KSServiceResponse ksServiceResponse) {
            if (ksServiceResponse instanceof KSTelmetiaTourAcknowledgeResponse) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean saveRequestParam;
                        KSTelmetiaTourAcknowledgeResponse response = (KSTelmetiaTourAcknowledgeResponse) ksServiceResponse;
                        KSError error = ksServiceResponse.getError();

                        boolean isRequestToBeSavedLocally = false;
                        if (error == null && response.isSuccess()) {
                            String readerSerialNumber = response.getReaderSerialNumber();
                            deleteTouringAcknowledgementRequestParam(readerSerialNumber);
                            KSLogger.d(null,TAG, "Acknowledgement Request Params deleted successfully.");
                            saveRequestParam = isRequestToBeSavedLocally = false;
                        }else if(error.getCode() == 9000
                                || error.getCode() == 9001
                                || error.getCode() == 9003
                        ) {
                            saveRequestParam = true;
                        } else {
                            saveRequestParam = isRequestToBeSavedLocally;
                        }
                        // Stop on these errors, leaving the remaining params stored, or once every request has been sent.
                        if (saveRequestParam || arrayIndexCounter >= tourAcknowledgementModels.size()) {
                            finishedJob();
                        }else{
                            invokeTouringAcknowledgementApi();
                        }
                    }
                }).start();
            }
        }
    };

    @Override
    public boolean onStartJob(JobParameters params) {
        mJobParameters = params;
        new Thread(new Runnable() {
            @Override
            public void run() {
                executeRequest();
            }
        }).start();
        return true;
    }

    private void deleteTouringAcknowledgementRequestParam(String readerSerialNumber) {
        // Only the first stored string containing the serial number is removed, matched as a
        // substring. The modified set is then written back to preferences.
        Set<String> allDataSet = KSAppPreference.getTouringAcknowledgementRequestParams();
        for (Iterator<String> iterator = allDataSet.iterator(); iterator.hasNext();)
        {
            String uppercaseSubscriptionStringData = iterator.next();
            if (uppercaseSubscriptionStringData.contains(readerSerialNumber))
            {
                iterator.remove();
                break;
            }
        }
        KSAppPreference.setTouringAcknowledgementRequestParams(allDataSet);
    }

    private void executeRequest() {
        // make a Touring Acknowledgement API
        KSLogger.i(null, TAG, "start Touring Acknowledgement API from service");

        initiateAcknowledgementParamsList();
        invokeTouringAcknowledgementApi();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private void finishedJob() {
        if(mJobParameters != null) {
            // Passing false asks for no reschedule, since failed entries remain in preferences for
            // a later scheduling.
            jobFinished(mJobParameters, false);
        }
        KSLogger.i(null, TAG, "Telmetia acknowledgement data service job finished");
    }

    /**
     * The list order follows the order of the stored set, and each string is parsed by Gson into
     * one model. The list is built once per job start, before any request is sent.
     */
    private void initiateAcknowledgementParamsList(){
        Set<String> requestParamSet = KSAppPreference.getTouringAcknowledgementRequestParams();
        Gson gson = new Gson();
        Type type = new TypeToken<KSTelmetiaTourAcknowledgementModel>(){}.getType();
        tourAcknowledgementModels = new ArrayList<KSTelmetiaTourAcknowledgementModel>();
        for(String requestParamsJson : requestParamSet) {
            KSTelmetiaTourAcknowledgementModel tourAcknowledgementModel = gson.fromJson(requestParamsJson, type);
            tourAcknowledgementModels.add(tourAcknowledgementModel);
        }
    }

    private void invokeTouringAcknowledgementApi(){
        KSTelmetiaTouringUtil.invokeTouringAcknowledgementAPI(tourAcknowledgementModels.get(arrayIndexCounter++), mTouringAcknowledgementServiceCallback);
    }
}
