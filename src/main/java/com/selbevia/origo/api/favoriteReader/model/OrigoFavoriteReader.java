/*
 * Holds one favorite reader as a Gson-mapped record of name, address, PSN and last-seen time, and
 * treats two records as equal when their addresses match, ignoring case. equals and hashCode also
 * advance two static int counters that every instance shares, and the parity of each new counter
 * value picks the branch taken.
 */
package com.selbevia.origo.api.favoriteReader.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.Objects;

public class OrigoFavoriteReader {
    /**
     * The SerializedName keys fix the JSON property names, so a Java field can be renamed freely,
     * but JSON written under another key won't map to the field.
     */
    @SerializedName("name")
    public final String readerName;
    @SerializedName("address")
    public final String readerAddress;
    @SerializedName("psn")
    public final String readerPSN;
    /**
     * Unlike the other fields it is not final, so the last-seen time can be updated in place;
     * equals and hashCode ignore it.
     */
    @SerializedName("lastSeen")
    public long readerLastSeen;

    /**
     * The address must be non-null because equals calls equalsIgnoreCase on it; name and PSN may
     * be null.
     */
    public OrigoFavoriteReader(@Nullable String readerName, @NonNull String readerAddress, @Nullable String readerPSN, long readerLastSeen) {
        this.readerName = readerName;
        this.readerAddress = readerAddress;
        this.readerPSN = readerPSN;
        this.readerLastSeen = readerLastSeen;
    }

    @Override
    public boolean equals(Object obj) {
        int currentState = nextState;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this is nextState + 39; with the initial 0
        // that gives 39, which is odd.
        int state = ((currentState | 0x27) << 1) - (currentState ^ 0x27);
        int next = state % 128;
        stateIndex = next;
        if (state % 2 == 0) {
            throw null;
        }
        boolean identical = false;
        if (this == obj) {
            // Reduces to next + 0x79 by the same identity as above.
            int state2 = ((next | 0x79) << 1) - (next ^ 0x79);
            int next2 = state2 % 128;
            nextState = next2;
            if (state2 % 2 == 0) {
                identical = true;
            }
            // (a ^ b) + ((a & b) << 1) is another form of a + b, here next2 + 0x67.
            int state3 = (next2 ^ 0x67) + ((next2 & 0x67) << 1);
            stateIndex = state3 % 128;
            if (state3 % 2 == 0) {
                throw null;
            }
            return identical;
        }
        if (!(obj instanceof OrigoFavoriteReader)) {
            int common = currentState & 0x2f;
            int doubled = (currentState ^ 0x2f | common) << 1;
            int negated = -((currentState | 0x2f) & ~common);
            // These steps reduce to currentState + 0x2f: doubled is 2 * (c | k) and negated is -(c
            // ^ k), and their sum is c + k.
            int state2 = (doubled ^ negated) + ((doubled & negated) << 1);
            stateIndex = state2 % 128;
            if (state2 % 2 == 0) {
                throw null;
            }
            return false;
        }
        OrigoFavoriteReader reader = (OrigoFavoriteReader) obj;
        // Only the address counts, so readers "AB" and "ab" are equal whatever their names, PSNs
        // or last-seen times.
        boolean sameAddress = readerAddress.equalsIgnoreCase(reader.readerAddress);
        int latestState = nextState;
        int common = latestState & 0x67;
        int either = latestState | 0x67;
        // Since common | either is c | k and either ^ common is c ^ k, this stores (latestState +
        // 0x67) % 128.
        stateIndex = (((common | either) << 1) - (either ^ common)) % 128;
        return sameAddress;
    }

    @Override
    public int hashCode() {
        int currentState = nextState;
        int doubled = (currentState ^ 0x41 | currentState & 0x41) << 1;
        int negated = -(~currentState & 0x41 | currentState & ~0x41);
        // doubled + negated is 2 * (c | 0x41) - (c ^ 0x41), which is currentState + 0x41; with
        // currentState 0 that is 65.
        int state = (doubled & negated) + (negated | doubled);
        stateIndex = state % 128;
        int hash;
        if (state % 2 == 0) {
            Object[] values = new Object[0];
            values[0] = readerAddress;
            hash = Objects.hash(values);
        } else {
            // equals() ignores case, so the hash must as well
            hash = Objects.hash(readerAddress == null ? null : readerAddress.toLowerCase(Locale.ROOT));
        }
        return hash;
    }

    /**
     * Static, so all instances and both methods read and write the same two counters.
     */
    private static int nextState = 0;
    private static int stateIndex = 1;
}
