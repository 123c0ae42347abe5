/*
 * Adds nothing to StatisticsEventBase and passes type and entries straight up; @SafeVarargs is
 * repeated because constructors don't inherit it.
 */
package com.selbevia.origo.statistics;

import java.util.Map;

/** The base of the key and personalization events. */
public abstract class BaseStatisticsEvent extends StatisticsEventBase {
    @SafeVarargs
    protected BaseStatisticsEvent(EventType eventType, Map.Entry<String, ?>... entries) {
        super(eventType, entries);
    }
}
