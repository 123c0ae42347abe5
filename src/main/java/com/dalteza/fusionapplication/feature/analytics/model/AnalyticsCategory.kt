package com.dalteza.fusionapplication.feature.analytics.model

/**
 * `AnalyticsCategory` établit une séquence fixe de catégories d'analyse de
 * l'application. Il fournit une propriété [key] pour chaque constante
 * contenant la `String` de chaque catégorie.
 *
 * @property key Fournit la valeur [String] qui représente une clé de catégorie.
 */
enum class AnalyticsCategory(val key: String) {

    /**
     * The key, not the constant name, is the category string; keys may hold spaces and "&", as in
     * "External Link" and "F&B".
     */
    ACCOUNT("Account"),
    APP_SESSION("AppSession"),
    BRAXOS("Braxos"),
    CONCIERGE("Concierge"),
    DOCUMENTS("Documents"),
    ERRORS("Errors"),
    EVENT("Event"),
    EXTERNAL_LINK("External Link"),
    FEEDBACK("Feedback"),
    FOOD_AND_BEV("F&B"),
    HID("HID"),
    HOME_PAGE("Homepage"),
    INTEGRATIONS("Integrations"),
    LENDLEASE("Lendlease"),
    MENU("Menu"),
    MOTHERAPP("Motherapp"),
    MY_BUILDING("My Building"),
    MY_PROFILE("My Profile"),
    NEWS("News"),
    NOTICEBOARD("Noticeboard"),
    OFFERS("Offers"),
    PAYMENT("Payment"),
    QUICK_LINK("Quick Link"),
    REGISTRATION("Registration"),
    SPACES("Spaces"),
    TERMS_AND_POLICIES("Terms and Policies"),
    TSR("TSR"),
    TUTORIAL("Tutorial"),
    VMS("VMS"),
    WALKTHROUGH("Walkthrough"),
    /**
     * SINE follows the alphabetical run; ordinals follow declaration order, so inserting a
     * constant earlier shifts every later ordinal.
     */
    SINE("Sine");

}
