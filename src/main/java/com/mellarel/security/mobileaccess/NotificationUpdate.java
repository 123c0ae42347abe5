/*
 * One notification as received in a credential update, built from JSON or from values, with value
 * equality over title, body and occurrence time.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationUpdate {
    @NonNull
    String title;
    @NonNull
    String body;
    @NonNull
    Date occurrenceTime;

    NotificationUpdate(@NonNull JSONObject json) throws JSONException {
        // optString returns a default instead of throwing for absent keys, so only an unparsable
        // occurrenceTime makes this constructor fail.
        title = json.optString("title");
        body = json.optString("body");
        try {
            occurrenceTime = DateUtils.ParseUtcDateTime(json.optString("occurrenceTime"));
        } catch (ParseException e) {
            // The ParseException is rethrown as a JSONException so callers handle one exception
            // type; the original exception is not attached as a cause.
            throw new JSONException("Malformed JSON received for occurrenceTime");
        }
    }

    NotificationUpdate(@NonNull String title, @NonNull String body, @NonNull Date occurrenceTime) {
        this.title = title;
        this.body = body;
        this.occurrenceTime = occurrenceTime;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof NotificationUpdate &&
                title.equals(((NotificationUpdate) obj).title) &&
                body.equals(((NotificationUpdate) obj).body) &&
                occurrenceTime.equals(((NotificationUpdate) obj).occurrenceTime);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal updates always hash alike.
        int hash = 7;
        hash = 31 * hash + title.hashCode();
        hash = 31 * hash + body.hashCode();
        hash = 31 * hash + occurrenceTime.hashCode();
        return hash;
    }
}
