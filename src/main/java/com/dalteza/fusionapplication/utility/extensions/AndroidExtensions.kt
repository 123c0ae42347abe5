/*
 * Collects small extension helpers for Context, Activity, Bitmap, Uri, Bundle and Intent that the
 * app uses for system services, connectivity, Bluetooth and location checks, image handling,
 * launching other apps and reading required arguments. They share no state and need no call order;
 * most fetch a system service or build an Intent and hand it to the platform. Failures mostly end
 * in a null or empty result, a Timber log or an optional fallback callback, so callers must handle
 * null. Image helpers chain together: createImageFile gives save its target, and modifyOrientation
 * and resize return new bitmaps for later steps.
 */
@file:JvmName("AndroidExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.MediaStore
import android.provider.Settings
import android.text.SpannableString
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.core.location.LocationManagerCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.feature.debug.DebugTree
import com.dalteza.fusionapplication.feature.mobileaccess.model.WarningAdapterItem
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.checkAndRequestPermissions
import com.dalteza.fusionapplication.utility.ReleaseTree
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber
import com.dalteza.fusionapplication.common.base.ContextWrapper as AppContextWrapper

/**
 * Removes leading stack frames from logging code, so the first frame reported is the caller that
 * logged. A frame is dropped if its class is one of the Timber or app tree classes, or if its
 * method name equals any public Timber method name, such as "e". Removal stops at the first frame
 * that matches neither, so logging frames further down are kept.
 */
fun Exception.modifyStacktrace() {
    val stackTrace = this.stackTrace.toMutableList()
    // The range gives at most size + 1 passes; firstOrNull ends the loop early once every frame
    // has been removed.
    for (index in 0..stackTrace.size) {
        val stackTraceElement = stackTrace.firstOrNull() ?: break
        val methodName: String = stackTraceElement.methodName
        val className: String = stackTraceElement.className
        if (className == ReleaseTree::class.java.name
            || className == DebugTree::class.java.name
            || className == Timber::class.java.name
            || className == Timber.Tree::class.java.name
            || Timber::class.java.methods.any { it.name == methodName }
        ) {
            stackTrace.removeAt(0)
        } else {
            break
        }
    }
    this.stackTrace = stackTrace.toTypedArray()
}

/**
 * Walks down the baseContext chain recursively and returns the first FragmentActivity; a plain
 * Context or a chain with no activity gives null.
 */
fun Context.getActivity(): FragmentActivity? =
    when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> baseContext?.getActivity()
        else -> null
    }

fun Context.getClipBoardData(): ClipData? = getClipboard()?.primaryClip

fun Context.getClipboard() = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

fun Context.getInputManager() = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

fun Context.getActivityManager() = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

fun Context.getConnectivityManager() = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun Context.networkInfo(): String = mutableListOf<String>().also { names ->
    (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { manager ->
        manager.getNetworkCapabilities(manager.activeNetwork)?.let { capabilities ->
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) names.add("WIFI")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) names.add("VPN")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) names.add("MOBILE")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) names.add("BLUETOOTH")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) names.add("ETHERNET")
            if (manager.defaultProxy != null) names.add("PROXY")
        }
    }
}.joinToString(" & ")

@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.getShortcutManager() = getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager

fun Context.getNotificationManager() =
    getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

@RequiresApi(Build.VERSION_CODES.M)
fun Context.getVibrator() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
        vibratorManager?.defaultVibrator
    } else {
        getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
fun Activity.enableBluetooth() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        checkAndRequestPermissions(
            this,
            SharedPrefWrapper(this),
            SpannableString(getString(R.string.mobile_access_bluetooth_permission_warning)),
            AppConsts.BLUETOOTH_PERMISSIONS_S,
            105,
            {
                val bluetoothManager =
                    getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                val bluetoothAdapter = bluetoothManager?.adapter
                Timber.d("===== enableBluetooth hasPermission ${bluetoothAdapter?.isEnabled}")

                // On TIRAMISU and later the system enable request always starts, even if Bluetooth
                // is already on. On S to S_V2 the adapter is turned on directly, and only when it
                // reports disabled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                } else
                    (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter.also { adapter ->
                        if (adapter?.isEnabled == false) {
                            adapter.enable()
                        }
                    }
            }
        )
    } else {
        (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.let { manager ->
            if (manager.adapter?.isEnabled == false)
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }
}

fun Context.getBluetoothAdapter(): BluetoothAdapter? =
    (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
fun Context.getNfcAdapter(): NfcAdapter? = NfcAdapter.getDefaultAdapter(this)

fun Context.isLocationEnabled(): Boolean =
    LocationManagerCompat.isLocationEnabled(getSystemService(Context.LOCATION_SERVICE) as LocationManager)

/**
 * Reads the EXIF orientation from the image behind uri and returns a rotated bitmap. A null stream
 * or a missing tag counts as normal orientation. On an IOException the error is logged and the
 * receiver is returned unchanged.
 */
fun Bitmap.modifyOrientation(context: Context, uri: Uri): Bitmap {
    return try {
        val input: InputStream? = context.contentResolver.openInputStream(uri)
        val orientation = input?.use {
            val exif = ExifInterface(input)
            exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } ?: ExifInterface.ORIENTATION_NORMAL
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotate(270f)
            else -> rotate(0f)
        }
    } catch (exception: IOException) {
        Timber.e(exception)
        this
    }
}

private fun Bitmap.rotate(degrees: Float): Bitmap {
    // A 90 or 270 degree turn swaps the output size, so a 4000x3000 source becomes 3000x4000.
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

@Throws(IOException::class)
fun Bitmap.save(context: Context): File? {
    val destination = try {
        context.createImageFile()
    } catch (exception: IOException) {
        Timber.e(exception)
        null
    }

    destination?.let {
        val out = FileOutputStream(destination)
        compress(Bitmap.CompressFormat.JPEG, 75, out)
        out.close()
    } ?: return null

    return destination
}

@JvmOverloads
fun Bitmap.resize(size: Int, upScale: Boolean = false): Bitmap {
    // Returns the receiver unchanged only when both sides are below size and upScale is false. A
    // 500x1200 image with size 1000 is still scaled, down to 416x1000.
    if (width < size && height < size && !upScale) return this

    val ratio = if (width.toFloat() / height > 1) size.toFloat() / width.toFloat()
    else size.toFloat() / height.toFloat()

    val width = (width * ratio).toInt()
    val height = (height * ratio).toInt()

    return Bitmap.createScaledBitmap(this, width, height, true)
}

/**
 * Returns null for a null Uri, a provider that gives no descriptor, an IOException, or data that
 * BitmapFactory cannot decode.
 */
fun Uri?.uriToBitmap(context: Context): Bitmap? {
    this ?: return null
    return try {
        val parcelFileDescriptor: ParcelFileDescriptor =
            context.contentResolver.openFileDescriptor(this, "r") ?: return null
        val fileDescriptor: FileDescriptor = parcelFileDescriptor.fileDescriptor
        val image: Bitmap? = BitmapFactory.decodeFileDescriptor(fileDescriptor)
        parcelFileDescriptor.close()
        image
    } catch (exception: IOException) {
        Timber.e(exception)
        null
    }
}

@Throws(IOException::class)
fun Context.createImageFile(): File? {
    // Uses the app-specific external Pictures directory, which is null when external storage is
    // not available.
    val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null

    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

    // createTempFile adds a unique suffix to the timestamp prefix, so two calls within the same
    // second still get different files.
    return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
}

fun File.uri(context: Context): Uri =
    FileProvider.getUriForFile(context, "it.monte.rosa.provider", this)

/**
 * A missing handler is only logged; the user sees no message.
 */
fun Context.startActivitySafely(action: String) {
    try {
        startActivity(Intent(action))
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
    }
}

/**
 * Warning rows are told apart by itemId. An item of any other class with the same id does not
 * match.
 */
fun AdapterItem<*>.isBluetoothItem() = this is WarningAdapterItem
        && itemId == "bluetooth_item"

fun AdapterItem<*>.isBluetoothPermissionsItem() = this is WarningAdapterItem
        && itemId == "bluetooth_permissions_item"

fun AdapterItem<*>.isNfcItem() = this is WarningAdapterItem
        && itemId == "nfc_item"

fun AdapterItem<*>.isLocationItem() = this is WarningAdapterItem
        && itemId == "location_item"

fun AdapterItem<*>.isLocationServicesItem() = this is WarningAdapterItem
        && itemId == "location_access_item"

fun Context.goToLocationSettings() = startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

/**
 * Looks only at the activity's top-level fragments. If there is no MainFragment, nothing happens.
 */
fun FragmentActivity.goToFirstTab() {
    val fragment: MainFragment? =
        supportFragmentManager.fragments.firstOrNull { it is MainFragment } as? MainFragment
    fragment?.selectFirstTab()
}

/**
 * Does nothing if the context or the url is null. Otherwise it tries two launches in turn and
 * calls onFail only when both fail, or when the Uri cannot be parsed as an intent URI.
 */
fun Context?.launchUrlAsIntent(url: Uri?, onFail: () -> Unit) {
    if (this == null || url == null) return

    // Try opening it as a url in a compatible browser app, such as Chrome
    Intent(Intent.ACTION_VIEW, url).launchSafely(this) {
        // If the app isn't available, try opening it with a compatible app, such as maps
        try {
            // Parsing with URI_INTENT_SCHEME turns an "intent:" style URI into the Intent it
            // describes, including its target package or component.
            Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME).launchSafely(this) { onFail() }
        } catch (ex: URISyntaxException) {
            Timber.e(ex)
            onFail()
        }
    }
}

@JvmOverloads
fun Intent?.launchSafely(context: Context, onFail: (() -> Unit)? = null) {
    try {
        context.startActivity(this)
    } catch (ex: ActivityNotFoundException) {
        if (onFail != null) onFail()
        else (context as? CbreActivity)?.showError(context.getString(R.string.activity_not_found_message))
    }
}

/**
 * Both the content scheme and the MediaStore authority must match, so content URIs from other
 * providers return false.
 */
fun Uri.isContentUri(): Boolean = scheme == ContentResolver.SCHEME_CONTENT
        && authority == MediaStore.AUTHORITY

/**
 * The SENDTO mailto query finds only email-capable apps. Each app then gets an explicit
 * ACTION_SEND intent carrying the address, subject, body and optional attachment. Wrapping it in
 * LabeledIntent keeps each app's label and icon so the list can be shown in a chooser.
 */
fun Context.getEmailAppIntents(emailAddress: String, emailSubject: String, emailBody: String, fileAttachment: Uri?): List<LabeledIntent> {
    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null))

    val intentList = mutableListOf<LabeledIntent>()
    val resInfo = packageManager.queryIntentActivities(emailIntent, 0)
    for (info in resInfo) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.component = ComponentName(info.activityInfo.packageName, info.activityInfo.name)

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))

        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        intent.putExtra(Intent.EXTRA_TEXT, emailBody)
        if (fileAttachment != null) {
            intent.data = fileAttachment
            intent.putExtra(Intent.EXTRA_STREAM, fileAttachment)
        }

        val labeledIntent = LabeledIntent(intent, info.activityInfo.packageName, info.loadLabel(packageManager), info.icon)
        intentList.add(labeledIntent)
    }
    return intentList
}

/**
 * Works like getActivity but loops instead of recursing and returns the activity's support
 * FragmentManager. The FragmentActivity check must come inside the loop because an activity is
 * itself a ContextWrapper.
 */
fun Context.getFragmentManager(): FragmentManager? {
    var context = this
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context.supportFragmentManager
        }
        context = context.baseContext
    }
    return null
}

/**
 * The Bundle require helpers check for the key first, then the type, so a missing key gives
 * IllegalArgumentException and a wrong type gives IllegalStateException. A key stored with a null
 * value fails the type check and also throws IllegalStateException. Because T is reified, the
 * is-check tests the real runtime type.
 */
inline fun <reified T : Any> Bundle.requireImpl(
    key: String
): T = when {
        !containsKey(key) -> throw IllegalArgumentException("Bundle has no key $key")
        this[key] !is T -> throw IllegalStateException("Wrong type found in Bundle for key $key")
        else -> this[key] as T
    }

fun Bundle.requireInt(key: String): Int = when {
    !containsKey(key) -> throw IllegalArgumentException("Bundle has no key $key")
    this[key] !is Int -> throw IllegalStateException("Wrong type found in Bundle for key $key")
    else -> this[key] as Int
}

inline fun <reified T : Parcelable> Bundle.requireParcelable(
    key: String
): T = when {
    !containsKey(key) -> throw IllegalArgumentException("Bundle has no key $key")
    this[key] !is T -> throw IllegalStateException("Wrong type found in Bundle for key $key")
    else -> this[key] as T
}

fun <T : Parcelable> Bundle.requireParcelableArrayList(
    key: String
): ArrayList<T> = when {
    !containsKey(key) -> throw IllegalArgumentException("Bundle has no key $key")
    // Only the ArrayList type is checked here; the elements are taken as T without a check.
    this[key] !is ArrayList<*> -> throw IllegalStateException("Wrong type found in Bundle for key $key")
    else -> this[key] as ArrayList<T>
}

inline fun <reified T : Serializable> Bundle.requireSerializable(
    key: String
): T = when {
    !containsKey(key) -> throw IllegalArgumentException("Bundle has no key $key")
    this[key] !is T -> throw IllegalStateException("Wrong type found in Bundle for key $key")
    else -> this[key] as T
}

fun Bundle.requireString(
    key: String
): String = when {
    !containsKey(key) -> throw IllegalArgumentException("Bundle has no key $key")
    this[key] !is String -> throw IllegalStateException("Wrong type found in Bundle for key $key")
    else -> this[key] as String
}

// Rest Client extensions
@JvmOverloads
fun createApiHeaders(authId: String? = getAuthHeader()): MutableMap<String, String> = mutableMapOf(
    Pair("Accept-Language", Locale.getDefault().toLanguageTag()),
    Pair("Api-Version", AppUtil.getApiVersion()),
).apply {
    authId?.also {
        if (it.isNotBlank())
            this["Authorization"] = it
    }
    this["User-Agent"] = getUserAgentText()
}

/**
 * The user agent has a fixed prefix, a version with underscores removed and the device SDK level,
 * so it ends in something like "Android 33".
 */
fun getUserAgentText() = "HostApp/monterosa/${"1.86".replace("_", "")}/Android ${Build.VERSION.SDK_INT}"

private fun getAuthHeader(): String {
    val config = Utility.getCbreConfig(AppContextWrapper.appContext)
    return config?.userDetails?.authToken ?: ""
}

@JvmOverloads
fun Activity.launchAppDetailsSettingsAlert(
    title: String = "",
    message: SpannableString,
    positiveBtnCaption: String = getString(R.string.settings),
    negativeBtnCaption: String = getString(R.string.dismiss_button_text),
    onDismiss: (() -> Unit)? = null
) {
    Utility.getConfirmDialog(this,
        title,
        message,
        positiveBtnCaption,
        negativeBtnCaption,
        true,
        object : SimpleDialogListener() {
            override fun positiveMethod(dialog: DialogInterface?, id: Int) {
                startActivity(
                    Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }
                )
            }

            override fun negativeMethod(dialog: DialogInterface?, id: Int) {
                onDismiss?.invoke()
            }
        })
}

/**
 *   Perform redirection to Play Store
 */
fun Context.goToPlayStore() {
    // If no app can handle the view intent, the error is only logged.
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=it.monte.rosa")
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
    }
}
