/*
 * The contract statistics reports go through: events (timed, or tracked with or without a
 * connectivity requirement), the customer, the rating and key identifiers, plus a report interval
 * and flush. What each method does is up to the implementation.
 */
package com.selbevia.origo.statistics;

import com.selbevia.origo.api.OrigoMobileKeys;

/** Where the SDK's usage statistics go. */
public interface StatsApiConfiguration {
    void registerSuperProperties();

    void timeEvent(StatisticsEvent.EventType eventType);

    void trackEvent(StatisticsEvent statisticsEvent);

    void trackEventWithConnectivity(StatisticsEvent statisticsEvent);

    void registerCustomer(String customerId);

    int getIntervalMillis();

    void updateRating(String rating);

    void collectKeyIdentifiers(OrigoMobileKeys origoMobileKeys);

    void flush();
}
