/*
 * A mutable record filled from a sync answer. readerIds ties the item to the advertised reader ids
 * the scanner matches. isInRange carries across syncs for items with the same type and id.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

/** A door (or other entry) the user may open: the readers that serve it and how it can be opened now. */
public class OpenpathItem {
    public String type;
    public int id;
    public String name;
    public ArrayList<Integer> readerIds = new ArrayList<>();
    /** A reader of this item was seen advertising since the last refresh. */
    public boolean isInRange;
    /** The cloud may unlock it without a reader in range. */
    public boolean isAvailableOverrideUnlock;
}
