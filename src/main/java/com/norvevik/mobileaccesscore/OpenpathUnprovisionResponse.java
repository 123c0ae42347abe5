/*
 * Adds a user opal and a reason description to an unprovision result.
 */
package com.norvevik.mobileaccesscore;

public class OpenpathUnprovisionResponse extends OpenpathResponse {
    public String userOpal;
    public String reasonDescription;
}
