package com.selbevia.origo.statistics.ble;

/** How an unlock attempt ended. */
public enum UnlockEventType { SUCCESS, FAILURE }
