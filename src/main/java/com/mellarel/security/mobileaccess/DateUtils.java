/*
 * Parses the cloud's UTC timestamps into Date objects.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the cloud's JSON.
 */
final class DateUtils {
    private DateUtils() {
    }

    /**
     * Parses an ISO 8601 UTC time such as 2024-05-01T10:00:00Z, with or without fractional seconds.
     */
    @NonNull
    static Date ParseUtcDateTime(@NonNull String text) throws ParseException {
        // A dot anywhere in the text selects the pattern with milliseconds. X reads the trailing Z
        // as UTC.
        String pattern = text.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSX" : "yyyy-MM-dd'T'HH:mm:ssX";
        // A new format is made on each call, because SimpleDateFormat is not thread-safe and is
        // never shared here.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(text);
    }
}
