/*
 * Uploads the device's PKOC public key to the server as a scheduled job and records when the
 * upload has succeeded. scheduleSUpdatePKOCCredentialsJob queues the job only while a sync is
 * pending or no key exists. onStartJob then hands executeRequest to a worker thread, which creates
 * the key pair if needed, reads its public key as hex and sends it through
 * KSUpdatePKOCCredentialsAPI. On success the callback clears the pending flag and schedules a
 * mandatory reader refresh. Both the callback and the no-key path end in finishedJob, which
 * releases the job.
 */
package com.dallanex.kastlesdk.services.api;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsManager;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSUpdatePKOCCredentialsRequest;
import com.dallanex.kastlesdk.services.api.model.response.KSUpdatePKOCCredentialsResponse;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class KSUpdatePKOCCredentialsService extends JobService {

    private Context mContext;

    /**
     * Returns early unless a sync is pending or the key is missing; for example, pending false
     * with a key present means there is nothing to upload. A failure while checking the key is
     * logged and also skips scheduling.
     */
    public static void scheduleSUpdatePKOCCredentialsJob() {
        try {
            if (!KSAppPreference.isPKOCKeySyncingPending() && KSPKOCCredentialsManager.getInstance().isKeyExists()) {
                return;
            }
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
            return;
        }
        Context context = DallanexManager.getInstance().getAppContext();
        if (context != null) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                // The job id 1008 is fixed, so scheduling again replaces a job with that id that
                // is still waiting. A latency and deadline of 1 ms make it run almost at once, and
                // setPersisted keeps it across a device reboot.
                scheduler.schedule(new JobInfo.Builder(1008,
                        new ComponentName(context, KSUpdatePKOCCredentialsService.class))
                        .setMinimumLatency(1)
                        .setOverrideDeadline(1)
                        .setPersisted(true)
                        .build());
            }
        }
    }

    private static final String TAG = KSUpdatePKOCCredentialsService.class.getName();
    private JobParameters mJobParameters = null;

    /**
     * Does its work on a new thread and then calls finishedJob, even when the response is of
     * another type. A failed upload leaves the pending flag set, so a later
     * scheduleSUpdatePKOCCredentialsJob call queues the job again.
     */
    private KSServiceCallback mUpdatePKOCCredentialsCallback = new KSServiceCallback() {

        @Override
        public void onResponse(final KSServiceResponse response) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (response instanceof KSUpdatePKOCCredentialsResponse) {
                        KSUpdatePKOCCredentialsResponse updatePKOCCredentialsResponse = (KSUpdatePKOCCredentialsResponse) response;
                        if (updatePKOCCredentialsResponse.isSuccess()) {
                            KSLogger.i(null, TAG, "PKOC Credentials Updated Successfully");
                            KSAppPreference.setPKOCKeySyncingPending(false);
                            KSBLEUtil.scheduleMandatoryReaderRefreshService(mContext);
                        } else {
                            KSError error = updatePKOCCredentialsResponse.getError();
                            int errorCode = error.getCode();
                            KSLogger.i(null, TAG, "PKOC Credentials Updated Request : " + error.getDescription() + " Error Code: " + errorCode);
                        }
                    }
                    finishedJob();
                }
            }).start();
        }
    };

    @Override
    public boolean onStartJob(JobParameters params) {
        mJobParameters = params;
        // mContext must be set before the request starts, because the callback passes it to
        // scheduleMandatoryReaderRefreshService.
        mContext = getApplicationContext();

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                executeRequest();
            }
        });
        t.start();
        // Returning true tells the system that the job keeps running on the worker thread until
        // jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule the job if it is stopped early.
        return false;
    }

    private void executeRequest() {
        KSLogger.i(null, TAG, "Request to update PKOC Credentials");
        KSUpdatePKOCCredentialsRequest request = new KSUpdatePKOCCredentialsRequest();
        String pkocPublicKeyHexString = getPKOCPublicKeyHexString();
        // A null key means generation or reading failed, so the job ends without a network call.
        if (pkocPublicKeyHexString != null) {
            request.setPKOCCredentials(pkocPublicKeyHexString);
            new KSUpdatePKOCCredentialsAPI(request, mUpdatePKOCCredentialsCallback).executeRequest();
        } else {
            finishedJob();
        }
    }

    private String getPKOCPublicKeyHexString() {
        String publicKeyHex = null;
        try {
            if (!KSPKOCCredentialsManager.getInstance().isKeyExists()) {
                // Only a newly created key marks the sync pending and resets the reader refresh
                // time. The public key is still read afterwards, even if generation reported
                // failure.
                boolean success = Utils.generatePKOCKeyPairIfNotExists();
                if (success) {
                    KSAppPreference.setPKOCKeySyncingPending(true);
                    KSAppPreference.resetReaderRefreshTime();
                }
                KSLogger.i(null, TAG, "Generated PKOC Key Pair : " + success);
            }
            publicKeyHex = Utils.getPKOCPublicKeyHexString();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            KSLogger.e(null, TAG, e.getMessage());
            KSLogger.exception(null, TAG, e);
        }
        return publicKeyHex;
    }

    private void finishedJob() {
        if (mJobParameters != null) {
            // Passing false means the job is not rescheduled after it ends.
            jobFinished(mJobParameters, false);
        }
    }
}
