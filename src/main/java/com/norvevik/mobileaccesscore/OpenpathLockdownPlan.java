/*
 * Two public fields set once from the cloud's id and name; nothing else is stored.
 */
package com.norvevik.mobileaccesscore;

/** A lockdown plan of the user's site, as the cloud lists it on sync. */
public class OpenpathLockdownPlan {
    public int id;
    public String name;

    OpenpathLockdownPlan(int id, String name) { this.id = id; this.name = name; }
}
