/*
 * Builds an event's properties from its constructor entries plus the parameters a subclass
 * supplies, and its increments from the counters a subclass supplies; both hooks default to empty.
 */
package com.selbevia.origo.statistics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An event whose properties are the entries it is built with plus its parameters. */
public abstract class StatisticsEventBase implements StatisticsEvent {
    private final EventType eventType;
    private final Map.Entry<String, ?>[] entries;

    @SafeVarargs
    protected StatisticsEventBase(EventType eventType, Map.Entry<String, ?>... entries) {
        this.eventType = eventType;
        // Stored as passed, without copying.
        this.entries = entries;
    }

    @Override
    public EventType getEventType() {
        return eventType;
    }

    /** Numbers reported with the event. */
    public Map<String, Number> getParameters() {
        return Collections.emptyMap();
    }

    /** Counters of the user's profile the event increments. */
    public Map<String, Number> getCounters() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, Object> getProperties() {
        // A new map on each call, so callers may change it. Entries are put after the parameters
        // and win on a shared key: parameter count=1 and entry count="x" give count="x".
        Map<String, Object> properties = new HashMap<>(getParameters());
        for (Map.Entry<String, ?> entry : entries) properties.put(entry.getKey(), entry.getValue());
        return properties;
    }

    @Override
    public Map<String, Number> getIncrements() {
        // Simply the subclass's counters.
        return getCounters();
    }
}
