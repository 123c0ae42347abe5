package com.norvevik.mobileaccesscore;

/** Location access as the core sees it. */
public enum OpenpathLocationStatus { ENABLED, DISABLED, NO_PERMISSION }
