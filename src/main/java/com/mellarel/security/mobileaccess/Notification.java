package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/**
 * An immutable notification model which may refer to a single {@link MobileCredential}.
 */
public class Notification {

    @NonNull private final String mBody;
    @Nullable private final MobileCredential mCredential;
    private final long mId;
    @NonNull private final String mTitle;
    @NonNull private final NotificationStatus mStatus;
    @NonNull private final Date mOccurrenceTime;

    /**
     * Creates a new instance.
     *
     * @param id        the unique identifier of the {@link Notification}
     * @param credential   an optional {@link MobileCredential} associated with the {@link Notification}
     * @param title     a short description of the {@link Notification}
     * @param body      a long message outlining more details for the {@link Notification}
     * @param time      the time the notification was created
     * @param status    the status of the notification
     */
    Notification(long id, @Nullable MobileCredential credential, @NonNull String title, @NonNull String body,
                 @NonNull Date time, @NonNull NotificationStatus status) {
        mId = id;
        mCredential = credential;
        mTitle = title;
        mBody = body;
        mOccurrenceTime = time;
        mStatus = status;
    }

    /**
     * Builds from a stored broadcast row. The credential is supplied separately and may be null.
     */
    Notification(@Nullable MobileCredential mobileCredential, @NonNull Database.BroadcastNotification broadcastNotification) {
        mId = broadcastNotification.id;
        mCredential = mobileCredential;
        mTitle = broadcastNotification.title;
        mBody = broadcastNotification.body;
        mStatus = broadcastNotification.status;
        mOccurrenceTime = broadcastNotification.occurrenceTime;
    }

    /**
     * Creates a new {@link Notification} instance by copying the provided {@code notification} and
     * overwriting its {@link #getStatus() status} with the new {@code status}.
     *
     * @param notification  the {@link Notification} to be copied
     * @param status        the status to be used instead of the status of the provided notification.
     */
    Notification(@NonNull Notification notification, @NonNull NotificationStatus status) {
        // The credential reference is shared with the source notification.
        mId = notification.mId;
        mCredential = notification.mCredential;
        mTitle = notification.mTitle;
        mBody = notification.mBody;
        mOccurrenceTime = notification.mOccurrenceTime;
        mStatus = status;
    }

    /**
     * The unique identifier of the {@link Notification}.
     */
    public long getId() {
        return mId;
    }

    /**
     * The mobile credential associated with the notification, if any.
     */
    public MobileCredential getMobileCredential() {
        return mCredential;
    }

    /**
     * A short title for the notification.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * The description to display for the notification.
     */
    public String getBody() {
        return mBody;
    }

    /**
     * The time the notification was created.
     */
    public Date getOccurrenceTime() {
        return mOccurrenceTime;
    }

    /**
     * The status of the notification.
     */
    public NotificationStatus getStatus() {
        return mStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Notification that = (Notification) o;

        // Credentials count as equal when their ids match, even if other credential data differs.
        return mId == that.mId &&
                credentialsEqual(mCredential, that.mCredential) &&
                mTitle.equals(that.mTitle) &&
                mBody.equals(that.mBody) &&
                mOccurrenceTime.equals(that.mOccurrenceTime) &&
                mStatus == that.mStatus;
    }

    /**
     * Two nulls are equal. A null and a non-null credential are not.
     */
    private static boolean credentialsEqual(@Nullable MobileCredential a,
                                            @Nullable MobileCredential b) {
        if (a == null) {
            return b == null;
        }
        if (b == null) {
            return false;
        }

        return a.getId().equals(b.getId());
    }

    /**
     * Consistent with equals, since equal notifications share an id. Copies differing only in
     * status hash alike.
     */
    @Override
    public int hashCode() {
        // Hash based on the identifier only
        return (int) (mId ^ (mId >>> 32));
    }
}
