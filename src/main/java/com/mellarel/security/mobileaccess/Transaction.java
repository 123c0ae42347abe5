/*
 * close is overridden without a throws clause, so try-with-resources needs no catch.
 */
package com.mellarel.security.mobileaccess;

/**
 * A database transaction: complete() marks it to commit on close, otherwise close rolls it back.
 */
interface Transaction extends AutoCloseable {
    void rollback();

    void complete();

    @Override
    void close();
}
