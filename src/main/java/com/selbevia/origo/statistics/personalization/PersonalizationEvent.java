/*
 * Statistics event of type PERSONALIZATION that carries no parameters and only passes its type to
 * BaseStatisticsEvent.
 */
package com.selbevia.origo.statistics.personalization;

import com.selbevia.origo.statistics.BaseStatisticsEvent;
import com.selbevia.origo.statistics.StatisticsEvent;

public final class PersonalizationEvent extends BaseStatisticsEvent {

    public PersonalizationEvent() {
        super(StatisticsEvent.EventType.PERSONALIZATION);
    }
}
