/*
 * Wraps a single nullable value that can be read and replaced, so code sharing one Ref sees the
 * value most recently set through it.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

/**
 * Class used to provide a mutable "holder" for an object.
 *
 */
class Ref<T> {

    /**
     * Creates a Ref class for the given value
     *
     * @param value the value provided.
     */
    Ref(@Nullable T value) {
        mValue = value;
    }

    @Nullable
    public T get() {
        return mValue;
    }

    public void set(@Nullable T value) {
        mValue = value;
    }

    @Nullable
    private T mValue;
}
