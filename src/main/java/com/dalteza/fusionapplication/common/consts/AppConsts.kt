/*
 * The fields are @JvmField, so Java code reads and writes them as plain static fields. The
 * permission arrays group what each feature requests, with suffixed variants for callers to pick
 * between.
 */
package com.dalteza.fusionapplication.common.consts

import android.Manifest

/**
 * App-wide settings. BASE_URL and clientID start from Config (which reads the system properties
 * "fusion.baseUrl" and "fusion.clientId" when set: tests and the start command point the app at a local
 * server this way); the app finder (AppUtil.updateConfig) may replace them later.
 */
object AppConsts {
    @JvmField
    var BASE_URL: String = Config.BASE_URL

    /**
     * Derived once, when the object loads. Assigning BASE_URL later does not update it, so code
     * that replaces BASE_URL must set BASE_URL_API too. For example, a base ending in a slash gets
     * api/ appended.
     */
    @JvmField
    var BASE_URL_API: String = BASE_URL + "api/"

    @JvmField
    var clientID: String = Config.clientID

    @JvmField
    var client: Client = Config.client

    /** Actions called while the splash screen loads; their network failures are logged. */
    @JvmField
    val SPLASH_APIS = listOf("getBuildingData", "getClientTheme", "getWalkthrough", "getAppMenu", "getHome")

    @JvmField
    val BLUETOOTH_PERMISSIONS_S = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    @JvmField
    val FOREGROUND_LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Fine and coarse location requested together.
     */
    @JvmField
    val FOREGROUND_LOCATION_PERMISSIONS_S =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmField
    val BACKGROUND_LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    @JvmField
    val TAKE_PHOTO_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

    /**
     * Camera plus read access to external storage.
     */
    @JvmField
    val TAKE_PHOTO_PERMISSIONS_PRE_T = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Camera plus both read and write access to external storage.
     */
    @JvmField
    val TAKE_PHOTO_PERMISSIONS_PRE_P = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
