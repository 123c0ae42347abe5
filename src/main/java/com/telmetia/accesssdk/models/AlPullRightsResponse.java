/*
 * Wraps the AlRight array of a pull; the array is kept and returned as given, and toString prints
 * every entry.
 */
package com.telmetia.accesssdk.models;

import java.util.Arrays;

public class AlPullRightsResponse {
    private final AlRight[] rights;

    public AlPullRightsResponse(AlRight[] rights) {
        this.rights = rights;
    }

    public AlRight[] getRights() {
        return rights;
    }

    @Override
    public String toString() {
        return "AlPullRightsResponse{rights=" + Arrays.toString(rights) + "}";
    }
}
