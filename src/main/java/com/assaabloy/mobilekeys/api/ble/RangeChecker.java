/*
 * Wraps one Reader as a Kotlin one-argument function that casts its argument to OpeningType and
 * returns the reader's isInRange result.
 */
package com.assaabloy.mobilekeys.api.ble;

import kotlin.jvm.functions.Function1;

final class RangeChecker implements Function1 {

    private final Reader reader;

    public RangeChecker(Reader reader) {
        this.reader = reader;
    }

    @Override
    public final Object invoke(Object openingType) {
        // Any argument that is not an OpeningType fails the cast with ClassCastException.
        return reader.isInRange((OpeningType) openingType);
    }
}
