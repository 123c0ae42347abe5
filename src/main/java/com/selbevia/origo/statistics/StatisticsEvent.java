/*
 * The shape every usage event is reported in: a type with its display name, a property map and a
 * map of counter increments.
 */
package com.selbevia.origo.statistics;

import java.util.Map;

/** A usage event the SDK reports: its type, its properties and the counters it increments. */
public interface StatisticsEvent {

    /**
     * eventName is the text reported; for example, KEY_ISSUED gives "Key Issued".
     */
    enum EventType {
        KEY_ISSUED("Key Issued"), KEY_REVOKED("Key Revoked"), KEY_UPDATED("Key Updated"),
        PERSONALIZATION("Personalization"), PERSONALIZATION_FAILED("Personalization Failed"), UNLOCK("Unlock");

        private final String eventName;

        EventType(String eventName) {
            this.eventName = eventName;
        }

        public String eventName() {
            return eventName;
        }
    }

    EventType getEventType();

    Map<String, Object> getProperties();

    Map<String, Number> getIncrements();
}
