package com.mellarel.security.fidoauthenticators;

/**
 * Class used to establish a mutable Java reference.
 */
class Ref<T>
{
    /**
     * This lets anonymous classes and lambdas change a value captured through a final local
     * variable.
     */
    private T mValue;

    Ref(final T value)
    {
        mValue = value;
    }

    public T get()
    {
        return mValue;
    }

    public void set(final T value)
    {
        mValue = value;
    }
}
