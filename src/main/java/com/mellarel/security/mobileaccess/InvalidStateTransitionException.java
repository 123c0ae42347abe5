/*
 * Builds its message from three names. The constructor takes the target state first, then the
 * source state, then the event.
 */
package com.mellarel.security.mobileaccess;

/**
 * A state machine transition was declared twice for the same state and event.
 */
class InvalidStateTransitionException extends Exception {
    InvalidStateTransitionException(String toState, String fromState, String event) {
        super("Transition from " + fromState + " on " + event + " (to " + toState + ") is already declared");
    }
}
