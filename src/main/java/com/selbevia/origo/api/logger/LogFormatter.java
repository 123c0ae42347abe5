/*
 * Contract for turning a log entry's timestamp, level, logger name and message into text; results
 * must be non-null even when the inputs are null.
 */
package com.selbevia.origo.api.logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LogFormatter {

    @NotNull
    String formatEntry(long timestamp, @Nullable String level, @Nullable String logger, @Nullable String message);

    @NotNull
    String formatTimestamp(long timestamp);
}
