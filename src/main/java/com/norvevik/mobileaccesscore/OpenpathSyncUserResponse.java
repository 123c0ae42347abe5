/*
 * Adds the synchronized user to the inherited error field.
 */
package com.norvevik.mobileaccesscore;

public class OpenpathSyncUserResponse extends OpenpathResponse {
    public OpenpathUser user;
}
