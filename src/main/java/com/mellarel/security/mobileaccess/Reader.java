/*
 * Declares a parcelable reader identified by an ID and a name, both annotated non-null.
 */
package com.mellarel.security.mobileaccess;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface Reader extends Parcelable {

    /**
     * The reader ID.
     */
    @NonNull String getId();
    /**
     * The name of the reader.
     */
    @NonNull String getName();
}
