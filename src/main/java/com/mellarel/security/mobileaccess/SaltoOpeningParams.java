/*
 * Wraps one required opening mode, set once at construction and read back through
 * getOpeningMode().
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

public class SaltoOpeningParams {
    @NonNull
    private final SaltoOpeningMode mOpeningMode;

    public SaltoOpeningParams(@NonNull SaltoOpeningMode openingMode) {mOpeningMode = openingMode; }

    @NonNull
    public SaltoOpeningMode getOpeningMode() { return mOpeningMode; }
}
