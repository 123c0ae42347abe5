/*
 * Turns Dallanex reader SDK callbacks into calls on a Display and sends unlock requests back
 * through DallanexUtils. Error and reader callbacks are moved onto the main thread with
 * callbackHandler. Reader updates are filtered by time and by signal strength, then the reader's
 * zone, mode of operation and door state decide the texts, colours, images and button state shown.
 * The accepted reader is kept in dallanexReaderModel, which the unlock button, the PIN dialog and
 * the biometric callbacks all read. Every UI call goes through the nullable display, so nothing is
 * shown until a Display is assigned.
 */
package com.dalteza.fusionapplication.feature.dallanex.presence

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.RefreshDisplay
import com.dalteza.fusionapplication.feature.dallanex.DallanexRepository
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.toCapital
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DallanexPresencePresenter(
    val context: Context?,
    val activity: FragmentActivity?,
    private val dallanexRepository: DallanexRepository,
    private val fragmentScope: CoroutineScope
) {
    /**
     * READER_CALLBACK_THRESHOLD is in seconds; in this class it is only used to back-date the
     * initial callbackMs.
     */
    companion object {
        const val READER_CALLBACK_THRESHOLD = 2
    }

    /**
     * Interface implemented by any class that wants to be able to display the DallanexPresence page
     */
    interface Display : RefreshDisplay {
        fun showReaderTitle(title: String)
        fun showReaderID(readerId: String)
        fun showReaderAccessString(accessString: String)
        fun enableUnlockButton()
        fun disableUnlockButton()
        fun hideUnlockButton()
        fun showUnlockButton()
        fun showDallanexImage(drawableResId: Int)
        fun setBackgroundColor(colorResId: Int)
        fun showNoReaderInRange()
        fun showReaderInRange(readerModel: KSBLEReaderModel?)
        fun invalidUser()
        fun presentLocationServicesError()
        fun hideLocationServicesError()
        fun hideKeyboard()
        fun showPinDialog(readerModel: KSBLEReaderModel?)
        fun setUnlockButtonText(text: String)
        fun showDallanexReaderStatusMessage(status: String, bgColor: Int, textColor: Int)
        fun enableRefreshReaderButton(enable: Boolean)
        fun showBiometricDialog(biometricPrompt: BiometricPrompt?,
                                promptInfo: BiometricPrompt.PromptInfo)
        fun cancelBiometricDialog(biometricPrompt: BiometricPrompt?)
    }

    /**
     * Must be assigned for any UI to happen, because every call is made through a safe call and is
     * skipped while this is null.
     */
    var display: Display? = null

    /**
     * Holds the last error passed to onNotifyState, including null, and is replaced on every call.
     */
    private var dallanexErrorModel: KSBLEReaderErrorModel? = null
    /**
     * The reader last accepted by onReaderProcessUpdate; null until the first one is accepted, and
     * reset to null when a null model is accepted.
     */
    private var dallanexReaderModel: KSBLEReaderModel? = null
    /**
     * We initialize this to System.currentTimeMillis() minus the reader callback threshold to ensure that the next
     * callback will always process new readerModel data, instead of being ignored
     */
    private var callbackMs = System.currentTimeMillis() - READER_CALLBACK_THRESHOLD * 1000 - 10
    /**
     * Durations in milliseconds: how long the loading indicator stays up after an unlock and after
     * a refresh, and how long the refresh button stays disabled.
     */
    private val unlockLoadingIndicatorTimeMs: Long = 900
    private val refreshLoadingIndicatorTimeMs: Long = 2000
    private val refreshReaderTimeout: Long = 10000
    /**
     * Handler on the main looper, used to move SDK and biometric callbacks onto the UI thread
     * before they touch display or the presenter's state.
     */
    private val callbackHandler = Handler(Looper.getMainLooper())
    /**
     * Single-thread executor that receives the biometric callbacks, which is why their UI work is
     * posted to callbackHandler.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Null when no activity was supplied; the null is then passed to showBiometricDialog and
     * cancelBiometricDialog.
     */
    private val biometricPrompt: BiometricPrompt? = activity?.let {
        BiometricPrompt(it, executor, object: BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int,
                                               errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                callbackHandler.post {
                    /**
                     * Fall back to the PIN dialog unless the user dismissed the prompt with the negative button
                     */
                    if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                        display?.showPinDialog(dallanexReaderModel)
                    }
                    cancelAuthentication()
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // Runs on the executor thread and uses whatever reader is stored when
                // authentication succeeds; only the loading indicator is posted to the main
                // thread.
                DallanexUtils.openDoorForIntentType(dallanexReaderModel)
                callbackHandler.post {
                    showLoadingIndicator(unlockLoadingIndicatorTimeMs)
                }

            }
        })
    }
    private val promptInfo: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(context?.getString(R.string.dallanex_biometric_title).toString())
        .setSubtitle(context?.getString(R.string.dallanex_biometric_subtitle).toString())
        .setDescription(context?.getString(R.string.dallanex_biometric_description).toString())
        .setNegativeButtonText(context?.getString(R.string.common_close).toString())
        .build()

    /**
     * Lets the display dismiss the biometric prompt; it is also called after every biometric
     * error.
     */
    fun cancelAuthentication() {
        display?.cancelBiometricDialog(biometricPrompt)
    }

    /**
     * Checks whether the user is valid and disables Dallanex access for unauthenticated users
     */
    fun onViewCreated(coroutineScope: CoroutineScope) {
        // The callback receives an error value that decides whether the user's access is disabled.
        DallanexUtils.isValidUser {
            display?.let { d ->
                if (DallanexUtils.isUnauthenticatedError(it)) {
                    // The coroutine runs on the caller's scope; invalidUser is only called after
                    // disableDallanexUserAccess returns.
                    coroutineScope.launch {
                        // Disable the user's Dallanex access
                        val resource = dallanexRepository.disableDallanexUserAccess()
                        d.invalidUser()
                    }
                }
                // Runs straight away for every result and does not wait for the launched coroutine
                // to finish.
                d.hideLoading()
            }
        }
    }

    /**
     * Handles error states reported by the Dallanex SDK on the main thread
     */
    fun onNotifyState(dallanexErrorModel: KSBLEReaderErrorModel?) {
        // SDK error callbacks are posted to the main thread, and the loading indicator is hidden
        // even when the model is null or its code is not handled.
        callbackHandler.post {
            display?.hideLoading()
            this.dallanexErrorModel = dallanexErrorModel
            if (dallanexErrorModel != null) {
                // Codes 0 and 7 show the no-reader state, 6 shows an alert built from the context,
                // and 8 shows the display's error; any other code only stores the model.
                when(dallanexErrorModel.errorCode) {
                    0, 7 -> {
                        display?.showNoReaderInRange()
                    }
                    6 -> {
                        Utility.showAlert(context, dallanexErrorModel.errorMessage)
                    }
                    8 -> {
                        display?.showError(dallanexErrorModel.errorMessage)
                    }
                }
            }
        }
    }

    /**
     * Updates the UI with the latest reader data, ignoring updates that arrive too often
     * or come from a different reader with a weaker signal
     */
    fun onReaderProcessUpdate(readerModel: KSBLEReaderModel?) {
        // The time is captured here, before posting, so callbackMs later records when the callback
        // arrived, not when the UI was updated.
        val now = System.currentTimeMillis()
        /**
         * Minimum time in seconds between two processed reader callbacks
         */
        val KSSimulatedReaderTimeThreshold = 2

        /**
         * Skip updates arriving within the threshold of the last processed one, unless the door was opened
         */
        if (readerModel == null || now > callbackMs + KSSimulatedReaderTimeThreshold * 1000
            || readerModel.isDoorOpened) {

            /**
             * Ignore a different reader whose signal is weaker than the current one
             */
            if (readerModel == null || dallanexReaderModel == null
                || readerModel.readerId == dallanexReaderModel?.readerId
                || readerModel.readerRSSI >= dallanexReaderModel!!.readerRSSI) {
                // callbackMs and dallanexReaderModel are only written inside this posted block, so
                // they change on the main thread.
                callbackHandler.post {
                    display?.hideLoading()
                    callbackMs = now
                    dallanexReaderModel = readerModel
                    // A null model clears the stored reader and hides loading but leaves the rest
                    // of the screen as it was.
                    if (readerModel != null) {
                        /**
                         * Capitalize each word of the reader description
                         */
                        display?.showReaderTitle(
                            readerModel.description.lowercase(Locale.getDefault())
                            .split(*charArrayOf()).joinToString { word ->
                                word.toCapital()
                            })
                        display?.showReaderInRange(readerModel)
                        // Without a context the title and the in-range state are still shown, but
                        // no reader ID, access text, colours, images or button changes are made.
                        context?.resources?.let {
                            // reader ID
                            display?.showReaderID("${it.getString(R.string.dallanex_reader_id)} ${readerModel.readerId}" )
                            val readerTypeString = readerModel.readerTypeString.lowercase(Locale.getDefault())
                                .split(*charArrayOf()).joinToString(" ") { word ->
                                    word.toCapital()
                                }

                            /**
                             * The unlock button text depends on the reader's mode of operation
                             */
                            when (readerModel.readerModeOfOperation) {
                                3 -> { // Unlock
                                    display?.setUnlockButtonText(it.getString(R.string.dallanex_unlock))
                                }
                                4 -> { // Unlock with PIN
                                    display?.setUnlockButtonText(it.getString(R.string.dallanex_unlock_pin))
                                }
                                5 -> { // Unlock with biometrics
                                    display?.setUnlockButtonText(it.getString(R.string.dallanex_unlock_biometric))
                                }
                            }

                            // Zone 1 is handled as out of range; every other zone value follows
                            // the in-range branch.
                            if (readerModel.readerZone == 1) {
                                /**
                                 * Show that the reader is out of range
                                 */
                                display?.showReaderAccessString("${it.getString(R.string.dallanex_not_in_range)} - $readerTypeString")

                                /**
                                 * Since we are not in a valid range, we will disable the unlock button
                                 */
                                display?.disableUnlockButton()

                                display?.setBackgroundColor(R.color.dallanex_background_color)
                                // Hands-free reader
                                if (readerModel.readerModeOfOperation == 0) {
                                    display?.showDallanexImage(R.drawable.dallanex_out_of_range_hands_free)
                                    display?.showDallanexReaderStatusMessage(it.getString(R.string.dallanex_status_move_closer),
                                        R.color.dallanex_status_out_of_range_color, R.color.dallanex_status_move_closer_text_color)
                                } else {
                                    display?.showDallanexImage(R.drawable.dallanex_out_of_range_intent_type)

                                    /**
                                     * Otherwise keep the unlock button disabled
                                     */
                                    display?.disableUnlockButton()
                                }
                            } else {
                                display?.showReaderAccessString("${it.getString(R.string.dallanex_in_range)} - $readerTypeString")

                                /**
                                 * In range: the UI depends on whether the door has been opened
                                 */
                                if (readerModel.isDoorOpened) {
                                    display?.setBackgroundColor(R.color.dallanex_door_success)

                                    display?.showDallanexReaderStatusMessage(it.getString(R.string.dallanex_status_success),
                                        R.color.dallanex_status_success_color, R.color.dallanex_status_success_text_color)

                                    display?.showReaderAccessString("${it.getString(R.string.dallanex_unlocked)} - $readerTypeString")

                                    if (readerModel.readerModeOfOperation == 0) { // Hands-free reader
                                        display?.showDallanexImage(R.drawable.dallanex_success_hands_free)
                                    } else { // Intent-type reader
                                        display?.showDallanexImage(R.drawable.dallanex_success_intent_type)
                                    }
                                } else {
                                    display?.setBackgroundColor(R.color.dallanex_background_color)
                                    // A hands-free reader in range shows the automatic-unlock
                                    // message and leaves the unlock button untouched, while an
                                    // intent-type reader enables it.
                                    if (readerModel.readerModeOfOperation == 0) {
                                        display?.showDallanexImage(R.drawable.dallanex_in_range_hands_free)

                                        display?.showDallanexReaderStatusMessage(it.getString(R.string.dallanex_status_unlocks_automatically),
                                            R.color.dallanex_status_hands_free_color, R.color.dallanex_status_unlocks_automatically_text_color)
                                    } else {
                                        display?.showDallanexImage(R.drawable.dallanex_in_range_intent_type)

                                        /**
                                         * An intent-type reader in range can be unlocked by the user
                                         */
                                        display?.enableUnlockButton()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Acts on the stored reader, not on a fresh scan; nothing happens when no reader has been
     * accepted yet.
     */
    fun onUnlockButtonClicked() {
        val readerModel = dallanexReaderModel
        if (readerModel != null) {
            // An out-of-range reader is ignored here, even though the button is also disabled for
            // it.
            if (readerModel.readerZone == 1) {
                return
            }

            // Mode 4 asks for a PIN and mode 5 for biometrics; any other mode, including 0 and 3,
            // opens the door straight away.
            when (readerModel.readerModeOfOperation) {
                4 ->  {
                    display?.showPinDialog(dallanexReaderModel)
                }
                5 -> {
                    display?.showBiometricDialog(biometricPrompt, promptInfo)
                }
                else ->  {
                    /**
                     * Other modes open the door directly
                     */
                    showLoadingIndicator(unlockLoadingIndicatorTimeMs)
                    DallanexUtils.openDoorForIntentType(readerModel)
                }
            }
        }
    }

    /**
     * Worked example: the loading indicator hides after 2000 ms, while the refresh button stays
     * disabled for 10000 ms and is then re-enabled on the main thread.
     */
    fun refreshDallanexReader() {
        showLoadingIndicator(refreshLoadingIndicatorTimeMs)
        display?.enableRefreshReaderButton(false)
        DallanexUtils.refreshReaderData()

        fragmentScope.launch {
            delay(refreshReaderTimeout)
            fragmentScope.launch(Dispatchers.Main) {
                display?.enableRefreshReaderButton(true)
            }
        }
    }


    /**
     * Posted because it can be called off the main thread; the keyboard is hidden before the
     * loading indicator is shown.
     */
    fun onDoorUnlockSuccess() {
        callbackHandler.post {
            /**
             * Hide the keyboard in case the PIN field is still focused
             */
            display?.hideKeyboard()
            showLoadingIndicator(unlockLoadingIndicatorTimeMs)
        }
    }

    /**
     * Shows the loading indicator and dismisses it after the given interval of time
     */
    private fun showLoadingIndicator(occurances: Long) {
        display?.showLoading()
        fragmentScope.launch {
            delay(occurances)
            // The delay runs on fragmentScope's own dispatcher, and the hide is moved to
            // Dispatchers.Main so the display is touched on the UI thread.
            fragmentScope.launch(Dispatchers.Main) {
                display?.hideLoading()
            }
        }
    }

    /**
     * Shows or hides the location services error depending on whether they are enabled
     */
    fun locationServicesEnabled(isEnabled: Boolean) {
        // When services are enabled, the loading indicator is also hidden together with the error.
        if (isEnabled) {
            display?.hideLoading()
            display?.hideLocationServicesError()
        } else {
            display?.presentLocationServicesError()
        }
    }
}
