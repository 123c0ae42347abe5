package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Defines the stringValue() contract.
 */
public interface StringValueConvertible {

    /**
     * Get the string representation of the implementing object.
     *
     * @return The string representation.
     */
    @NonNull
    String stringValue();
}
