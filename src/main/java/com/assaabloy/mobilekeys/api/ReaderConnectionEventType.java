package com.assaabloy.mobilekeys.api;

/** What happened to a reader session. */
public enum ReaderConnectionEventType { OPENED, CLOSED, INFO }
