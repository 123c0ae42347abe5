/*
 * Fields are public and mutable; only this package's code constructs one.
 */
package com.norvevik.mobileaccesscore;

/** A provisioned user: the cloud's id and the opal that names it. */
public class OpenpathUser {
    public int id;
    public String opal;

    OpenpathUser(int id, String opal) { this.id = id; this.opal = opal; }
}
