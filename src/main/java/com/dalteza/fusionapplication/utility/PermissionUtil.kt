/*
 * Decides how to get runtime permissions for an activity, and runs an action when they are already
 * granted. checkAndRequestPermissions is the central path. If any permission is missing, it asks
 * the system the first time that set is seen, using SharedPrefWrapper to record which permissions
 * were requested. On later calls it either asks again or shows a settings alert. The Bluetooth and
 * location helpers feed fixed permission arrays, request codes and warning text into it. Location
 * chains a background step after the foreground one. The remaining functions pick permission
 * arrays by SDK level or read grant results.
 */
@file:JvmName("PermissionUtil")

package com.dalteza.fusionapplication.utility

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.SpannableString

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.utility.extensions.launchAppDetailsSettingsAlert

import timber.log.Timber

/**
 * True only when the platform wants a rationale for every permission in the array; an empty array
 * gives true.
 */
fun shouldShowRequestPermissionsRationale(activity: Activity, permissions: Array<String>) =
    permissions.all { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

/**
 * True when at least one permission is not granted; an empty array gives false, so callers treat
 * it as fully granted.
 */
fun permissionsDenied(context: Context, permissions: Array<String>) =
    permissions.any {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }

/**
 * Requests the permissions and records them in Shared Preferences, unless every one of them
 * has already been recorded as requested.
 *
 * @return true if the permissions were requested by this call.
 */
private fun storeAndRequestPermissions(
    activity: Activity,
    sharedPrefWrapper: SharedPrefWrapper,
    permissions: Array<String>,
    permissionRequestCode: Int
): Boolean {
    // Skips the request only when every permission is already recorded, so one new permission
    // makes the whole array be requested again; comparing with == true treats a null record as not
    // requested.
    if (permissions.all { sharedPrefWrapper.hasPermissionRequested(it) == true }) return false
    activity.requestPermissions(permissions, permissionRequestCode)
    // Recorded after the request, so the next call with the same array falls through to the
    // rationale or settings branch instead of this request.
    permissions.forEach { sharedPrefWrapper.requestedPermission(it, true) }
    return true
}

/**
 * Runs permittedAction only when nothing is denied at call time; a grant made in the system dialog
 * arrives later through the activity's result callback under permissionRequestCode, not here.
 * cancelAction is passed only to the settings alert as its dismiss handler.
 */
@JvmOverloads
fun checkAndRequestPermissions(
    activity: Activity,
    sharedPrefWrapper: SharedPrefWrapper,
    rationaleExplanation: SpannableString,
    permissions: Array<String>,
    permissionRequestCode: Int,
    permittedAction: () -> Unit,
    cancelAction: (() -> Unit)? = null,
) {
    if (permissionsDenied(activity, permissions)) {
        if (storeAndRequestPermissions(
                activity,
                sharedPrefWrapper,
                permissions,
                permissionRequestCode
            )
        ) return
        // only try launchAppDetailsSettingsAlert if we don't Show permission rationale
        if (shouldShowRequestPermissionsRationale(activity, permissions)) {
            // Requests again directly, without touching the recorded state, because every
            // permission still has a rationale.
            activity.requestPermissions(permissions, permissionRequestCode)
        } else {
            // Reached when the set was requested before and at least one permission has no
            // rationale, so the user is pointed to the app settings with rationaleExplanation as
            // the message.
            val title = activity.getString(R.string.permission_required)
            val allow = activity.getString(R.string.settings)
            val cancelText = activity.getString(R.string.cancel)
            activity.launchAppDetailsSettingsAlert(
                title = title,
                message = rationaleExplanation,
                positiveBtnCaption = allow,
                negativeBtnCaption = cancelText,
                onDismiss = cancelAction
            )
        }
    } else {
        permittedAction()
    }
}

@JvmOverloads
fun getBluetoothPermission(
    activity: Activity,
    sharedPrefWrapper: SharedPrefWrapper,
    permittedAction: (() -> Unit)? = null,
    onSettingCancel: (() -> Unit)? = null,
) {
    // Debug output of the denied flag, the per-permission grant codes and the rationale flags; it
    // does not change the flow.
    Timber.d("===== BluetoothPermissionsObserver ${permissionsDenied(activity, AppConsts.BLUETOOTH_PERMISSIONS_S)}")
    Timber.d("===== BluetoothPermissionsObserver check ${AppConsts.BLUETOOTH_PERMISSIONS_S.map { ContextCompat.checkSelfPermission(activity, it)}}")
    Timber.d("===== BluetoothPermissionsObserver rationale ${AppConsts.BLUETOOTH_PERMISSIONS_S.map { ActivityCompat.shouldShowRequestPermissionRationale(activity, it)}}")
    // Request code 105 identifies this request in the activity's permission result callback.
    checkAndRequestPermissions(
        activity,
        sharedPrefWrapper,
        SpannableString(activity.getString(R.string.mobile_access_bluetooth_permission_warning)),
        AppConsts.BLUETOOTH_PERMISSIONS_S,
        105,
        permittedAction = {
            permittedAction?.invoke()
        },
        onSettingCancel
    )
}

fun Context.hasBluetoothPermissions(): Boolean =
    /**
     * returns whether the BLUETOOTH_PERMISSIONS_S Permissions have been granted,
     * always true below Android S
     *
     * requires Context extension because all Permissions must be checked for TRUTHY
     * and Context provides those methods
     */
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !permissionsDenied(this, AppConsts.BLUETOOTH_PERMISSIONS_S)

/**
 * Requests the given foreground permissions with code 100. If they are already granted, then on Q
 * and later the same flow runs for background location with code 101. Below Q the settings alert
 * is shown with the background warning instead. Both warnings are formatted with the app name.
 */
@JvmOverloads
fun getLocationPermission(
    activity: Activity,
    sharedPrefWrapper: SharedPrefWrapper,
    permissions: Array<String> = AppConsts.FOREGROUND_LOCATION_PERMISSIONS
) = checkAndRequestPermissions(
    activity = activity,
    sharedPrefWrapper = sharedPrefWrapper,
    rationaleExplanation = SpannableString(
        activity.getString(
            R.string.mobile_access_location_fg_warning,
            activity.getString(R.string.app_name)
        )
    ),
    permissions = permissions,
    permissionRequestCode = 100,
    permittedAction = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Runs only if the foreground set was already granted when getLocationPermission was
            // called, because permittedAction is not invoked after a fresh grant.
            checkAndRequestPermissions(
                activity = activity,
                sharedPrefWrapper = sharedPrefWrapper,
                rationaleExplanation = SpannableString(
                    activity.getString(
                        R.string.mobile_access_location_bg_warning,
                        activity.getString(R.string.app_name)
                    )
                ),
                permissions = AppConsts.BACKGROUND_LOCATION_PERMISSIONS,
                permissionRequestCode = 101,
                permittedAction = {},
                cancelAction = null,
            )
        } else {
            activity.launchAppDetailsSettingsAlert(
                title = activity.getString(R.string.permission_required),
                message = SpannableString(
                    activity.getString(
                        R.string.mobile_access_location_bg_warning,
                        activity.getString(R.string.app_name)
                    )
                ),
                positiveBtnCaption = activity.getString(R.string.settings),
                negativeBtnCaption = activity.getString(R.string.cancel)
            )
        }
    },
    cancelAction = null
)

fun getForegroundPermissions(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        /**
         * Android S and later use the _S variant of the foreground location set.
         */
        AppConsts.FOREGROUND_LOCATION_PERMISSIONS_S
    else
        AppConsts.FOREGROUND_LOCATION_PERMISSIONS

fun getTakePhotoPermissions(): Array<String> =
    when {
        // Three tiers: Tiramisu and above, then Q up to S_V2 (strictly above P), then P and below.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> AppConsts.TAKE_PHOTO_PERMISSIONS
        Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> AppConsts.TAKE_PHOTO_PERMISSIONS_PRE_T
        else -> AppConsts.TAKE_PHOTO_PERMISSIONS_PRE_P
    }

/**
 * Meant for a grantResults array; an empty array gives true.
 */
fun IntArray.areAllPermissionsGranted() =
    all { it == PackageManager.PERMISSION_GRANTED }
