/*
 * Emits a TotpTimerTick as soon as it is subscribed and then again at each period boundary. Every
 * tick is worked out afresh from the scheduler's clock, so ticks stay on the boundaries. Each tick
 * schedules the next one after its own remainder on a new worker, and a SerialSubscription tied to
 * the subscriber keeps only the latest worker. getCurrentTimeInfo gives the same snapshot on
 * demand without subscribing.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.SerialSubscription;

class TotpTimerSource extends Observable<TotpTimerTick> {
    private final long mPeriod;
    @NonNull
    private final Scheduler mScheduler;

    public static TotpTimerSource create(final long period, @NonNull final Scheduler scheduler) {
        return new TotpTimerSource(period, scheduler, new OnSubscribe<TotpTimerTick>() {
            void nextTick(@NonNull final SerialSubscription serialSubscription, @NonNull final Subscriber<? super TotpTimerTick> subscriber) {
                // Ends the chain once the subscriber has unsubscribed, since call adds this
                // SerialSubscription to the subscriber.
                if (serialSubscription.isUnsubscribed()) return;
                final TotpTimerTick timeInfo = TotpTimerSource.getCurrentTimeInfo(scheduler.now(), period);
                subscriber.onNext(timeInfo);
                // Waiting the tick's remainder lands the next tick on the following boundary;
                // set() releases the previous tick's worker.
                final Scheduler.Worker worker = scheduler.createWorker();
                worker.schedule(new Action0() {
                    @Override
                    public void call() {
                        nextTick(serialSubscription, subscriber);
                    }
                }, timeInfo.getRemainder(), TimeUnit.MILLISECONDS);
                serialSubscription.set(worker);
            }
            @Override
            public void call(Subscriber<? super TotpTimerTick> subscriber) {
                SerialSubscription serialSubscription = new SerialSubscription();
                nextTick(serialSubscription, subscriber);
                subscriber.add(serialSubscription);
            }
        });
    }

    protected TotpTimerSource(long period, @NonNull Scheduler scheduler, @NonNull OnSubscribe<TotpTimerTick> onSubscribe) {
        super(onSubscribe);
        mPeriod = period;
        mScheduler = scheduler;
    }

    @NonNull
    public TotpTimerTick getCurrentTimeInfo() {
        return getCurrentTimeInfo(mScheduler.now(), mPeriod);
    }

    private static TotpTimerTick getCurrentTimeInfo(long now, long period) {
        long remainder;
        long timePeriodStart;
        long timePeriodEnd;
        long referenceTime;

        // With period 30000 and now 95000: frame 3, start 90000, end 120000, remainder 25000 and
        // reference 95000.
        final long lastTimeFrame = now/period;
        timePeriodStart = lastTimeFrame * period;
        timePeriodEnd = timePeriodStart + period;
        remainder = timePeriodEnd - now;

        // If the remaining time is less than 100ms, use the next time period as reference
        if (remainder < 100) {
            // Near a boundary the tick already targets the next period: now 119950 gives remainder
            // 50, so start is 119950, end 150000, remainder 30050 and reference 120000, and the
            // next tick skips the boundary just ahead.
            timePeriodStart = now;
            timePeriodEnd = period * (lastTimeFrame + 2);
            remainder = timePeriodEnd - now;
            referenceTime = period * (lastTimeFrame + 1);
        } else {
            referenceTime = now;
        }

        return new TotpTimerTick(referenceTime, remainder, timePeriodStart, timePeriodEnd);
    }
}
