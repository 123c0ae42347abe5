/*
 * Gives the configured database file path and opens a Database instance.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.io.File;

interface DatabaseOpener {

    @NonNull
    File configuredPath();

    @NonNull
    Database openDatabase();
}
