/*
 * A plain record built after an unlock answer; isUnlocked is true only when the cloud's result was
 * exactly Success.
 */
package com.norvevik.mobileaccesscore;

/** The last known state of one item, reported after a request on it. */
public class OpenpathItemState {
    public String itemType;
    public int itemId;
    public boolean isUnlocked;

    OpenpathItemState(String itemType, int itemId, boolean isUnlocked) { this.itemType = itemType; this.itemId = itemId; this.isUnlocked = isUnlocked; }
}
