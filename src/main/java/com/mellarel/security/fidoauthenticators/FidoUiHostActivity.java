/*
 * Launches a transparent host activity and hands the created instance to the caller through an
 * Observable. start replaces a static PublishSubject, posts the launch 50 ms later on the main
 * looper and returns the subject; onCreate then emits the activity once and completes the subject.
 * A PublishSubject does not replay, so the caller must subscribe before onCreate runs.
 * finish(long) closes the activity after a delay without a transition animation.
 */
package com.mellarel.security.fidoauthenticators;

import com.dalteza.fusionapplication.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class FidoUiHostActivity extends Activity
{
    /**
     * Shared between start and onCreate; each start call replaces it, so an activity created after
     * a later start emits to that later subject.
     */
    private static PublishSubject onActivityCreated;

    static Observable start(final Context context)
    {
        onActivityCreated = PublishSubject.create();
        final Intent intent = new Intent(context, FidoUiHostActivity.class);
        // Android requires this flag for startActivity from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                context.startActivity(intent);
            }
        }, 50);

        return onActivityCreated;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ggl_activity_translucent);

        onActivityCreated.onNext(this);
        onActivityCreated.onCompleted();
    }

    /**
     * Finish the activity after the specified timeout, without a transition animation.
     *
     * @param timeout the amount of time that the activity will remain alive after the call is made
     */
    void finish(long timeout)
    {
        overridePendingTransition(0, 0);

        // timer emits a single value after timeout milliseconds, and only then is finish() called,
        // so the activity stays alive for that period.
        Observable.timer(timeout, TimeUnit.MILLISECONDS).first().subscribe(new Action1<Long>()
        {
            @Override
            public void call(Long aLong)
            {
                finish();
            }
        });
    }
}
