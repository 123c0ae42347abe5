package com.dallanex.kastlesdk.ble.process;

import android.provider.Settings;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.KSBLECallback;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>
 * This class checks the time mismatch between the server and local device.
 * If there is more than a mismatch of 30 seconds between the server and a local device,
 * an error is sent to the app's user interface.
 * </p>
 */
public class KSHeartBeatPresenter {

    private static final String TAG = KSHeartBeatPresenter.class.getName();
    private WeakReference<KSBLECallback> mBLECallback;
    /**
     * Check the mismatch between server and device's time. If there is more than a mismatch of 30 seconds,
     * the callback is notified with an error.
     */
    public void checkTimeDifference(KSBLECallback bleCallback) {
        // Held weakly so the pending request does not keep the caller alive. If the caller is
        // collected before the reply arrives, no error is delivered. Each call replaces this
        // field, so a late reply from an earlier call reports to the latest callback.
        mBLECallback = new WeakReference<>(bleCallback);

        /*
        If automatic time is on, the device time is trusted
        and the mismatch validation is skipped.
         */
        if (isTimeAutomatic()) {
            return;
        }

        // Every call starts its own thread for the heartbeat request, so repeated calls can have
        // several requests in flight at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DallanexManager.getInstance().fetchInternalServiceManagerInteractor().bleHeartBeat(new KSServiceCallback() {
                    @Override
                    public void onResponse(KSServiceResponse response) {
                        if (response != null && response.getError() == null) {
                            TimeZone timeZone = TimeZone.getTimeZone("UTC");
                            Calendar calendar = Calendar.getInstance(timeZone);
                            // The device time is read before the server string is parsed and is
                            // truncated to whole epoch seconds.
                            long currentDateTime = calendar.getTimeInMillis() / 1000L;

                            KSCommonResponse commonResponse = (KSCommonResponse) response;
                            // The server value must match this pattern: date, 'T', time and a
                            // fraction. It is read as UTC. A value that does not parse is only
                            // logged, and no mismatch error is raised.
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S", Locale.US);
                            dateFormat.setTimeZone(timeZone);
                            long serverDateTime;
                            try {
                                // The same calendar is reused, so from here on it holds the server
                                // time, not the device time.
                                calendar.setTime(dateFormat.parse(commonResponse.getData()));
                                serverDateTime = calendar.getTimeInMillis() / 1000L;
                                long timeDifferenceInSeconds = 0L;
                                // This is an absolute difference, so a device clock that is ahead
                                // or behind both count. For example, device 1000 s and server 1040
                                // s give 40, which is over the limit.
                                if (currentDateTime > serverDateTime) {
                                    timeDifferenceInSeconds = currentDateTime - serverDateTime;
                                } else {
                                    timeDifferenceInSeconds = serverDateTime - currentDateTime;
                                }

                                // A difference of exactly 30 seconds still passes.
                                if (timeDifferenceInSeconds > 30L) {
                                    if (mBLECallback != null) {
                                        KSBLECallback bleCallback =  mBLECallback.get();
                                        if (bleCallback != null) {
                                            KSBLEReaderErrorModel bleReaderErrorModel = new KSBLEReaderErrorModel();
                                            // Error code 6 marks this clock-mismatch error for the
                                            // callback.
                                            bleReaderErrorModel.setErrorCode(6);
                                            bleReaderErrorModel.setErrorMessage(DallanexManager.getInstance().getAppContext().getString(R.string.ble_heartbeat_message));

                                            // The state is notified before onError, with the same
                                            // model object.
                                            bleCallback.notifyState(bleReaderErrorModel);
                                            bleCallback.onError(bleReaderErrorModel);
                                        }
                                    }
                                }
                            } catch (ParseException pe) {
                                KSLogger.e(getClass(), TAG, pe.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * True only when an app context exists and AUTO_TIME reads 1. A missing context, or the
     * setting defaulting to 0, counts as manual time, so the server check runs.
     */
    private boolean isTimeAutomatic() {
        // Validate if there is any issue with context or not.
        return !(DallanexManager.getInstance().getAppContext() == null ||
                // 0 - false, 1 - true
                Settings.Global.getInt(DallanexManager.getInstance().getAppContext().getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1);
    }
}
