package com.norvevik.mobileaccesscore;

/** Whether the core's service notification may be shown. */
public enum OpenpathNotificationStatus { ENABLED, DISABLED }
