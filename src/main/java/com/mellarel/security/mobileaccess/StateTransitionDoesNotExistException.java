/*
 * Takes the current state and then the event, and names both in its message.
 */
package com.mellarel.security.mobileaccess;

/**
 * An event was triggered in a state that declares no transition for it.
 */
class StateTransitionDoesNotExistException extends Exception {
    StateTransitionDoesNotExistException(String state, String event) {
        super("No transition from state " + state + " on event " + event);
    }
}
