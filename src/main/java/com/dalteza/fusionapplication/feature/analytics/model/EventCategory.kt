/*
 * Maps each event category constant to its key string, and resolves a key string back to its
 * constant by an exact, case-sensitive search of the entries.
 */
package com.dalteza.fusionapplication.feature.analytics.model

enum class EventCategory(val key: String) {
    BRAXOS("Braxos"),
    CONCIERGE("Concierge"),
    DOCUMENTS("Documents"),
    EVENT("Event"),
    FOOD_AND_BEV("FnB"),
    HID("HID"),
    HOME_PAGE("Homepage"),
    LANDMARK("Landmark"),
    MOTHER_APP("Motherapp"),
    MY_BUILDING("My Building"),
    MY_PROFILE("My Profile"),
    NEWS("News"),
    NOTICEBOARD("Noticeboard"),
    OFFERS("Offers"),
    POLLS("Polls"),
    SPACES("Spaces"),
    TSR("TSR"),
    CSAT("CSAT"),
    VIDEO("Video"),
    LOADING_BAY("Loading Bays"),
    QUICK_LINK_TAPPED("quicklink_tapped"),
    APP_SESSION("AppSession"),

    VMS("VMS"),
    SINE("Sine");

    companion object {
        /**
         * Throws NoSuchElementException when no key matches, e.g. "fnb" rather than "FnB". All
         * keys here are distinct, so at most one entry can match.
         */
        fun getCategoryEnum(category: String) = entries.first { it.key == category}
    }
}
