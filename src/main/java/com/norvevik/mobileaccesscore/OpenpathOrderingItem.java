/*
 * Pairs an item type with its numeric id; only this package's code can construct one.
 */
package com.norvevik.mobileaccesscore;

/** The place of one item in the user's list, in the order the cloud gives. */
public class OpenpathOrderingItem {
    public String itemType;
    public int itemId;

    OpenpathOrderingItem(String itemType, int itemId) { this.itemType = itemType; this.itemId = itemId; }
}
