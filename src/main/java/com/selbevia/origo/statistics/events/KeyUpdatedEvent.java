package com.selbevia.origo.statistics.events;

import com.selbevia.origo.statistics.StatisticsEvent;

/**
 * Statistics event reported when a key is updated.
 */
public final class KeyUpdatedEvent extends com.selbevia.origo.statistics.BaseStatisticsEvent {

    public KeyUpdatedEvent() {
        super(StatisticsEvent.EventType.KEY_UPDATED);
    }
}
