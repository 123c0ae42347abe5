package com.assaabloy.mobilekeys.api.ble;

/** How an opening was asked for: tap (proximity), twist and go (motion), seamless, or by the app. */
public enum OpeningType { PROXIMITY, MOTION, SEAMLESS, APPLICATION_SPECIFIC }
