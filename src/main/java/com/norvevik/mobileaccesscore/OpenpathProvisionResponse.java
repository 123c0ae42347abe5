/*
 * Adds the provisioned user, its environment and an entry count to a result.
 */
package com.norvevik.mobileaccesscore;

public class OpenpathProvisionResponse extends OpenpathResponse {
    public OpenpathUser user;
    public String environment;
    public int entryCount;
}
