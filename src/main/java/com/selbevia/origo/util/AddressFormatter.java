/*
 * Drops colons and upper-cases with Locale.ROOT so the device's language can't change letters:
 * "ab:cd" gives "ABCD".
 */
package com.selbevia.origo.util;

import java.util.Locale;

/** A reader's Bluetooth address as the statistics report it: hex digits only, upper case. */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    public static String format(String address) {
        return address.replace(":", "").toUpperCase(Locale.ROOT);
    }
}
