/*
 * Each mode carries a fixed integer, returned by getValue: 0 for standard and 1 for office.
 */
package com.mellarel.security.mobileaccess;

/**
 * How a Salto lock opens.
 */
public enum SaltoOpeningMode {
    STANDARD_MODE(0),
    OFFICE_MODE(1);

    private final int mValue;

    SaltoOpeningMode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
