package com.mellarel.security.fidoauthenticators;

/**
 * Class used to establish a mutable Java reference.
 */
class Ref
{
    /**
     * This lets anonymous classes and lambdas change a value captured through a final local
     * variable.
     */
    private Object mValue;

    Ref(final Object value)
    {
        mValue = value;
    }

    public Object get()
    {
        return mValue;
    }

    public void set(final Object value)
    {
        mValue = value;
    }
}
