/*
 * Runs one FIDO UAF operation through the NokNok app SDK and turns the outcome into an rx
 * Observable of JSONObject. A FidoHostActivity is started first and handed to the SDK as the
 * caller activity. On subscription, a dedicated handler thread creates and initialises the SDK,
 * sends the request with empty channel bindings and reads back the status and response. Success
 * emits the first object of the response array and completes, any failure goes through the
 * caller's errorMapper, and ending the subscription finishes the activity.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.noknok.android.client.appsdk.AppSDKFactory;
import com.noknok.android.client.appsdk.FidoIn;
import com.noknok.android.client.appsdk.FidoOut;
import com.noknok.android.client.appsdk.IAppSDK;
import com.noknok.android.client.appsdk.ProtocolType;
import com.noknok.android.client.appsdk.ResultType;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.Subscriptions;

class NokNokFidoWrapper {

    private static final Logger LOG = LoggerFactory.getLogger(NokNokFidoWrapper.class);
    private static final String UAF_OPERATION = "UAF_OPERATION";

    /**
     * The optional onNokNokComplete runs on the SDK thread after process returns and before any
     * result is emitted, on success and failure alike; errorMapper turns a message plus a
     * FidoResult, or null when the response could not be parsed, into the exception passed to
     * onError.
     */
    @NonNull
    static Observable<JSONObject> processFidoRequest(
            @NonNull final Context context,
            @NonNull final String request,
            @NonNull final Func2<String, FidoResult, Exception> errorMapper,
            @Nullable final Action0 onNokNokComplete) {
        return FidoHostActivity.start(context).flatMap(new Func1<FidoHostActivity, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(final FidoHostActivity activity) {
                // unsafeCreate adds no wrapping around the subscriber, so this body drives it
                // directly; each subscription starts its own thread and its own SDK call.
                return Observable.unsafeCreate(new Observable.OnSubscribe<JSONObject>() {
                    @Override
                    public void call(final Subscriber<? super JSONObject> subscriber) {
                        // At the end of this observable clean up the activity
                        subscriber.add(Subscriptions.create(new Action0() {
                            @Override
                            public void call() {
                                activity.finish(0L);
                            }
                        }));

                        // The SDK call is posted to a new HandlerThread so the synchronous process
                        // call runs off the subscribing thread.
                        HandlerThread handlerThread = new HandlerThread("NokNokThread");
                        handlerThread.start();
                        Handler handler = new Handler(handlerThread.getLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A new SDK instance is created and initialised with the context
                                // for every request.
                                IAppSDK noknok = AppSDKFactory.createInstance(ProtocolType.UAF);
                                if (noknok == null) {
                                    throw new FatalError("Unable to initialise the NokNok SDK");
                                }
                                noknok.init(context);
                                FidoIn fidoIn = new FidoIn();
                                fidoIn.fidoRequest = request;
                                fidoIn.uafIntent = UAF_OPERATION;
                                fidoIn.callerActivity = activity;

                                // All channel bindings are left empty
                                HashMap<String, String> channelBindings = new HashMap<>();
                                channelBindings.put("cid_pubkey", null);
                                channelBindings.put("tlsUnique", null);
                                channelBindings.put("serverEndPoint", null);
                                channelBindings.put("tlsServerCertificate", null);
                                fidoIn.channelBindings = channelBindings;

                                FidoOut fidoOut = noknok.process(fidoIn);

                                LOG.info(String.format("FIDOResponse status=%s str=%s", fidoOut.fidoStatus, fidoOut.fidoResponse));

                                if (onNokNokComplete != null) {
                                    onNokNokComplete.call();
                                }

                                // Any status other than SUCCESS, including a user cancel, is
                                // reported through onError with the status translated to a
                                // FidoResult, and nothing is emitted.
                                if (fidoOut.fidoStatus != ResultType.SUCCESS) {
                                    subscriber.onError(errorMapper.call("FIDO failed with status: " + fidoOut.fidoStatus, translateResultType(fidoOut.fidoStatus)));
                                    return;
                                }

                                try {
                                    // The response is a JSON array and only its first element is
                                    // emitted; an empty array yields an empty JSONObject, so the
                                    // stream still emits once before completing.
                                    JSONArray response = new JSONArray(fidoOut.fidoResponse);
                                    if (response.length() > 0) {
                                        JSONObject fidoResponse = response.getJSONObject(0);
                                        subscriber.onNext(fidoResponse);
                                    } else {
                                        subscriber.onNext(new JSONObject());
                                    }
                                    subscriber.onCompleted();
                                } catch (JSONException e) {
                                    subscriber.onError(errorMapper.call("Unable to parse FIDO response:" + e.getMessage(), null));
                                }
                            }
                        });
                        // quitSafely still lets the already posted runnable run before the looper
                        // stops, so the thread ends once the SDK call has finished.
                        handlerThread.quitSafely();
                    }
                });
            }
        }).observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()));
    }

    @NonNull
    private static FidoResult translateResultType(@NonNull final ResultType resultType) {
        switch (resultType) {
            case SUCCESS:
                return FidoResult.SUCCESS;
            case FAILURE:
                return FidoResult.FAILURE;
            case CANCELED:
                return FidoResult.CANCELED;
            case NO_MATCH:
                return FidoResult.NO_MATCH;
            case INCORRECT_ORIGIN:
                return FidoResult.INCORRECT_ORIGIN;
            case NOT_INSTALLED:
                return FidoResult.NOT_INSTALLED;
            case NOT_COMPATIBLE:
                return FidoResult.NOT_COMPATIBLE;
            case APP_NOT_FOUND:
                return FidoResult.APP_NOT_FOUND;
            case UPDATE:
                return FidoResult.UPDATE;
            case TRANSACTION_ERROR:
                return FidoResult.TRANSACTION_ERROR;
            case TSI_ERROR:
                return FidoResult.TSI_ERROR;
            case WAIT_USER_ACTION:
                return FidoResult.WAIT_USER_ACTION;
            case INSECURE_TRANSPORT:
                return FidoResult.INSECURE_TRANSPORT;
            case PROTOCOL_ERROR:
                return FidoResult.PROTOCOL_ERROR;
            case ALREADY_INITIALIZED:
                return FidoResult.ALREADY_INITIALIZED;
            case KEY_DISAPPEARED_PERMANENTLY:
                return FidoResult.KEY_DISAPPEARED_PERMANENTLY;
            case USER_LOCKOUT:
                return FidoResult.USER_LOCKOUT;
            case USER_NOT_ENROLLED:
                return FidoResult.USER_NOT_ENROLLED;
            default:
                return FidoResult.GALLAGHER_UNKNOWN;
        }
    }
}
