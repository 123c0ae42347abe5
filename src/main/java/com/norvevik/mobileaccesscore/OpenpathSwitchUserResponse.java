/*
 * Adds a user opal to the result of a user switch.
 */
package com.norvevik.mobileaccesscore;

public class OpenpathSwitchUserResponse extends OpenpathResponse {
    public String userOpal;
}
