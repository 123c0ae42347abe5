/*
 * The constants hold no numeric values, only their names and declaration order.
 */
package com.mellarel.security.mobileaccess;

/**
 * Predefined reader actions, by action id (see ReaderAction.getType).
 */
public enum ReaderActionType {
    REQUEST_ACCESS,
    ENUMERATE,
    ARM,
    DISARM,
    MODE1,
    MODE2,
    SCHEDULE,
    ARM_MODE1,
    ARM_MODE2,
    DISARM_MODE1,
    DISARM_MODE2,
    OUTPUT
}
