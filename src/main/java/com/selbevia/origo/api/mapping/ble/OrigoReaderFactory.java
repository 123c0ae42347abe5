/*
 * Wraps a Reader in a new OrigoReader and maps null to null, stepping two static counters shared
 * by all callers; each counter step is a bitwise form of adding a constant.
 */
package com.selbevia.origo.api.mapping.ble;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.selbevia.origo.api.ble.OrigoReader;

public final class OrigoReaderFactory {
    public static OrigoReader wrap(Reader reader) {
        // -2 - ~x equals x - 1, so state is stateIndex + 95; with the initial 1 it is 96.
        int state = -2 - ~(stateIndex + 96);
        int next = state % 128;
        nextState = next;
        if (state % 2 != 0) {
            throw null;
        }
        if (reader == null) {
            // Reduces to next + 1.
            int state2 = ((next | 2) << 1) - (next ^ 2) - 1;
            stateIndex = state2 % 128;
            if (state2 % 2 == 0) {
                int unused = 44 / 0;
            }
            next += 33;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return null;
        }
        // Each call builds a new wrapper, so equal readers still yield distinct OrigoReader
        // objects.
        OrigoReader origoReader = new OrigoReader(reader);
        int currentState = nextState;
        int common = currentState & 0x47;
        // (c | k) & ~common is c ^ k and the rest adds 2 * common, so this stores (currentState +
        // 0x47) % 128.
        stateIndex = (((currentState | 0x47) & ~common) - ~-(-(common << 1)) - 1) % 128;
        return origoReader;
    }

    private static int nextState = 0;
    private static int stateIndex = 1;
}
