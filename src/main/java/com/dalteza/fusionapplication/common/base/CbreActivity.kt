/*
 * Base activity that screens extend to get shared setup, back handling and error handling.
 * onCreate takes the config from the application, colours the status bar, sends the push token
 * while the user is signed in, and takes a Navigator extra from the launch intent. A back press
 * goes first to a visible CbreFragment in R.id.content. Failures wrapped in Resource objects pass
 * through handleFailure. They end either as a snackbar on rootView or, for force-update,
 * blocked-user and deactivated-tenant commands, as a single switch to the telecommand error screen
 * guarded by isResumed.
 */
package com.dalteza.fusionapplication.common.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.BlockedUser
import com.dalteza.fusionapplication.data.model.DeactivatedTenant
import com.dalteza.fusionapplication.data.model.ForceUpdateData
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.TelecommandData
import com.dalteza.fusionapplication.data.model.TelecommandDataException
import com.dalteza.fusionapplication.feature.externalrequest.data.Navigator
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.jvm.JvmField
import timber.log.Timber

abstract class CbreActivity : AppCompatActivity() {
    protected lateinit var cbreConfig: CbreConfig
    protected lateinit var sharedPrefWrapper: SharedPrefWrapper

    /**
     * Deep-link navigation target read from the launch intent in onCreate; it stays null when the
     * intent carried none.
     */
    @JvmField var navigator: Navigator? = null
    /**
     * True only between onResume and onPause; launchTelecommandErrorActivity also clears it, so a
     * second call does nothing.
     */
    @JvmField protected var isResumed: Boolean = false

    @Deprecated("Deprecated in Java")
    @Suppress("deprecation")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
        if (fragment is CbreFragment) {
            // The fragment consumes the back press by returning true; otherwise the default back
            // handling runs.
            if (fragment.isVisible && fragment.onBackPressed()) {
                return
            }
        }
        // Any exception from the default back handling is logged and does not crash the activity.
        try {
            super.onBackPressed()
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are set before super.onCreate, so they are already initialised when
        // fragments are restored during that call.
        cbreConfig = (application as CbreApplication).cbreConfig
        sharedPrefWrapper = SharedPrefWrapper(this)
        super.onCreate(savedInstanceState)
        initStatusBar()
        // Nothing here sets this flag, so the token is sent on each activity creation until other
        // code marks it as sent.
        if (!cbreConfig.isFirebaseTokenSent) {
            sendFirebaseToken()
        }
        intent?.let { intent ->
            navigator = intent.getSerializableExtra("NAVIGATOR_KEY") as Navigator?
            if (navigator != null) {
                // Removing the extra stops a recreated activity, which gets the same intent, from
                // handling the navigation again.
                intent.removeExtra("NAVIGATOR_KEY")
            }
        }
        // Any back-stack change dismisses the current snackbar, so an error does not linger over
        // the next screen.
        supportFragmentManager.addOnBackStackChangedListener { Utility.dismissSnackbar() }
    }

    open fun initStatusBar() {
        Utility.setStatusBarColor(this, cbreConfig.getTheme())
    }

    /**
     * View that showError anchors its snackbar to; each subclass must supply it.
     */
    abstract val rootView: View

    open fun showError(errorMsgStr: String?): Snackbar? {
        return Utility.showSnackbar(rootView, errorMsgStr)
    }

    private fun sendFirebaseToken() {
        if (AppUtil.isUserAuthenticated(cbreConfig)) {
            // The listener runs asynchronously after onCreate returns, and a failed token fetch is
            // only logged.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.e(task.exception)
                    return@addOnCompleteListener
                }
                (application as CbreApplication).firebaseRepository.sendFirebaseToken(task.result, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    open fun handleTelecommandData(msg : String, data: TelecommandData) {
        when {
            // Only these three command types replace the screen; any other TelecommandData just
            // shows msg as a snackbar.
            data is ForceUpdateData || data is BlockedUser || data is DeactivatedTenant -> {
                launchTelecommandErrorActivity(data)
            }
            else -> {
                showError(msg)
            }
        }
    }

    // Only launches while resumed, so the error screen is opened at most once
    @Synchronized
    private fun launchTelecommandErrorActivity(data: TelecommandData) {
        if (isResumed) {
            isResumed = false
            // The current activity finishes before the error screen starts, so it does not remain
            // on the back stack.
            finish()
            // TelecommandErrorActivity.launchActivity's intent, the activity named by class name
            startActivity(Intent().setClassName(this, "com.dalteza.fusionapplication.common.telecommand.TelecommandErrorActivity")
                .putExtra("BUNDLE_DATA", Bundle().apply { putParcelable("TELECOMMAND_DATA", data) }))
        }
    }

    /**
     * Telecommand exceptions go to handleTelecommandData. Any other throwable shows its message,
     * or R.string.error when the message is null or blank; for example, an exception with message
     * "" shows the generic error. A null throwable shows nothing.
     */
    fun <T>handleFailure(it: Resource.Failure<out T>) {
        val throwable = it.throwable
        when (throwable) {
            is TelecommandDataException -> {
                handleTelecommandData(throwable.message!!, throwable.data)
            }
            else -> {
                throwable?.let {
                    val errorMessage = throwable.message.takeIf { !it.isNullOrBlank() }
                        ?: getString(R.string.error)
                    showError(errorMessage)
                }
            }
        }
    }
}
