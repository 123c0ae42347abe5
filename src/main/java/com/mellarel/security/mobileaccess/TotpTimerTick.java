/*
 * Immutable snapshot of one timer tick: the time used to compute the code, the delay until the
 * next tick, and the start and end of the span the code is shown for, all in milliseconds.
 * Equality and hashing cover all four values.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.Objects;

class TotpTimerTick {
    /**
     * Time passed to generateTotpCode; it can be the next period's start rather than the current
     * time.
     */
    private final long mReferenceTime;
    /**
     * Delay before the next tick, which TotpTimerSource uses to schedule it.
     */
    private final long mRemainder;
    /**
     * Is the tick's own time, not a period boundary, when the tick falls within 100 ms of the next
     * period.
     */
    private final long mTimePeriodStart;
    private final long mTimePeriodEnd;

    public TotpTimerTick(long referenceTime, long remainder, long timePeriodStart, long timePeriodEnd) {
        mReferenceTime = referenceTime;
        mRemainder = remainder;
        mTimePeriodStart = timePeriodStart;
        mTimePeriodEnd = timePeriodEnd;
    }

    public long getReferenceTime() {
        return mReferenceTime;
    }

    public long getRemainder() {
        return mRemainder;
    }

    public long getTimePeriodStart() {
        return mTimePeriodStart;
    }

    public long getTimePeriodEnd() {
        return mTimePeriodEnd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TotpTimerTick that = (TotpTimerTick) o;
        return mReferenceTime == that.mReferenceTime &&
                mRemainder == that.mRemainder &&
                mTimePeriodStart == that.mTimePeriodStart &&
                mTimePeriodEnd == that.mTimePeriodEnd;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mReferenceTime, mRemainder, mTimePeriodStart, mTimePeriodEnd);
    }

    @NonNull
    @Override
    public String toString() {
        return "TotpTimerTick{" +
                "referenceTime=" + mReferenceTime +
                ", remainder=" + mRemainder +
                ", timePeriodStart=" + mTimePeriodStart +
                ", timePeriodEnd=" + mTimePeriodEnd +
                '}';
    }
}
