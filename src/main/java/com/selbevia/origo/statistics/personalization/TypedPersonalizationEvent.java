/*
 * Personalization statistics event whose type is chosen by the caller and passed straight to
 * BaseStatisticsEvent, with no parameters.
 */
package com.selbevia.origo.statistics.personalization;

import com.selbevia.origo.statistics.BaseStatisticsEvent;
import com.selbevia.origo.statistics.StatisticsEvent;

public final class TypedPersonalizationEvent extends BaseStatisticsEvent {

    public TypedPersonalizationEvent(StatisticsEvent.EventType type) {
        super(type);
    }
}
