/*
 * Launches a translucent activity and hands the running instance to the code that subscribed to
 * start. Subscribing registers a callback under a random launch token in a static map, then starts
 * the activity with that token in its intent. onCreate takes the callback out of the map and runs
 * it, and the callback emits the activity and completes. The static lock guards the map because
 * registration happens on the subscribing thread while onCreate runs on the main thread.
 */
package com.mellarel.security.mobileaccess;

import com.dalteza.fusionapplication.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class FidoHostActivity extends Activity {
    private static final Object mLock = new Object();
    @NonNull
    private static final Map<String, Runnable1<FidoHostActivity>> mActivityHooks = new HashMap<>();

    static Observable<FidoHostActivity> start(final Context context) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<FidoHostActivity>() {
            @Override
            public void call(final Subscriber<? super FidoHostActivity> subscriber) {
                final String launchToken = UUID.randomUUID().toString();
                synchronized (FidoHostActivity.mLock) {
                    FidoHostActivity.mActivityHooks.put(launchToken,
                            new Runnable1<FidoHostActivity>() {
                                @Override
                                public void call(@NonNull final FidoHostActivity activity) {
                                    // Attached before the activity is emitted, so unsubscribing
                                    // from the stream later finishes this activity through
                                    // finish(0), with no delay.
                                    subscriber.add(new Subscription() {
                                        boolean mIsUnsubscribed = false;

                                        @Override
                                        public void unsubscribe() {
                                            mIsUnsubscribed = true;
                                            activity.finish(0);
                                        }

                                        @Override
                                        public boolean isUnsubscribed() {
                                            return mIsUnsubscribed;
                                        }
                                    });
                                    subscriber.onNext(activity);
                                    subscriber.onCompleted();
                                }
                            });
                }
                final Intent intent = new Intent(context, FidoHostActivity.class);
                intent.putExtra("launchToken", launchToken);
                // Required because the given context need not be an Activity, and Android needs a
                // new task to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Start the fido activity
                final Handler handler = new Handler(Looper.getMainLooper());
                // The launch is posted to the main looper after 50 ms rather than made directly on
                // the subscribing thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                }, 50);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ggl_activity_translucent);
        final String launchToken = getIntent().getStringExtra("launchToken");
        if (launchToken != null) {
            Runnable1<FidoHostActivity> hook;
            synchronized (mLock) {
                // Removing the entry means each token's callback runs at most once, so a recreated
                // activity with the same intent, or an unknown token, emits nothing.
                hook = mActivityHooks.get(launchToken);
                mActivityHooks.remove(launchToken);
            }
            if (hook != null) {
                hook.call(this);
            }
        }
    }

    void finish(long delayMillis) {
        // Turns off the transition animation, then finishes the activity and removes its task once
        // the delay in milliseconds has passed on an RxJava timer.
        overridePendingTransition(0, 0);
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS).first()
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long ignored) {
                        finishAndRemoveTask();
                    }
                });
    }
}
