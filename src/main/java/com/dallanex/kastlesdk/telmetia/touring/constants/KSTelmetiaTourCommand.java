/*
 * Four states for the next touring command, NONE included.
 */
package com.dallanex.kastlesdk.telmetia.touring.constants;

/** The next command of a touring session with a lock. */
public enum KSTelmetiaTourCommand {
    NONE, CONFIG, SCHEDULE, TOUR
}
