/*
 * Wraps one shared SDK manager behind static calls for the app. init stores the manager, and every
 * other method either checks isInitialised or assumes init has already run. initBLE starts the
 * reader service and then loads the user's app preferences into a cached field that
 * getUserPreference returns; refreshReaderData reruns initBLE once reader data is refreshed.
 * Service calls such as validateUser and registerUserWithPIN turn SDK responses into an error code
 * plus message, with 0 for success. disableDallanexUser clears stored registration state and stops
 * the reader service, and the feedback path exports the SDK log before building email intents.
 */
package com.dalteza.fusionapplication.feature.dallanex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Build
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.model.DallanexUserModel
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getEmailAppIntents
import com.dalteza.fusionapplication.utility.extensions.isDallanexPin
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dallanex.kastlesdk.KSInitBLECallback
import com.dallanex.kastlesdk.DallanexManager
import com.dallanex.kastlesdk.KSGeneratePDFCallback
import com.dallanex.kastlesdk.ble.KSBLECallback
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import com.dallanex.kastlesdk.permission.KSPermission
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithPin
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser
import com.dallanex.kastlesdk.services.api.model.response.KSAuthorizedUserResponse
import com.dallanex.kastlesdk.services.api.model.response.KSGetAppPreferenceResponse
import com.dallanex.kastlesdk.services.api.model.response.KSRegisterUserResponse
import com.dallanex.kastlesdk.services.api.model.response.KSValidateUserResponse
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel
import com.dallanex.kastlesdk.storage.preference.KSUserSettingModel
import timber.log.Timber
import java.util.Locale

object DallanexUtils {

    /**
     * Code passed to callbacks for a successful call; validateUser and registerUserWithPIN pass a
     * literal 0, which matches it.
     */
    const val NO_ERROR = 0
    /**
     * Set only by init; it is lateinit so that isInitialised can tell whether init has run.
     */
    private lateinit var dallanexManager: DallanexManager
    /**
     * Cache filled by initDallanexUserPreference; it is null until preferences load, and is reset
     * to null when the fetch returns an error.
     */
    private var dallanexUserPreference: KSUserPreferenceModel? = null

    enum class ResetPinState {
        RESETPIN_INIT,
        RESETPIN_OTP_VERIFIED,
        RESETPIN_DONE
    }

    enum class PinFlow {
        REGISTRATION_PINFLOW,
        RESET_PINFLOW,
    }

    /**
     * Every method that does not check isInitialised reads dallanexManager directly and throws
     * UninitializedPropertyAccessException if init has not run first.
     */
    internal val isInitialised: Boolean get() = this::dallanexManager.isInitialized

    @JvmStatic
    fun init(application: Application) {
        // The manager comes from the SDK's getInstance, and init errors are only logged with their
        // code and message, so callers get no failure signal here.
        dallanexManager = DallanexManager.getInstance()
        dallanexManager.init(application) {
            Timber.e("${it.errorCode}: ${it.errorMessage}")
        }
    }

    @JvmStatic
    fun initBLE() {
        dallanexManager.initBLE(object : KSInitBLECallback {
            override fun onInitSuccess() {}
            override fun onInitFailure(
                errorCode: Int,
                errorMessage: String?,
                unprovisionedReaderList: List<KSPermission>?
            ) {

            }

            override fun onInitFailure(errorCode: Int, errorMessage: String?) {

            }
        })
        // Preferences are requested right after BLE start is asked for, without waiting on it, and
        // the result flag is ignored; getUserPreference reflects the outcome only once the fetch
        // returns.
        initDallanexUserPreference {}
    }

    @JvmStatic
    fun closeBLE() {
        // This guard makes calls before init silent no-ops instead of throwing; processToken and
        // processReceivedMessage use the same guard.
        if (isInitialised) {
            dallanexManager.forceStopBLEService()
        }
    }

    @JvmStatic
    fun processToken(token: String) {
        if (isInitialised) {
            dallanexManager.fetchPushNotificationInteractor().processToken(token)
        }
    }

    @JvmStatic
    fun processReceivedMessage(message: String) {
        if (isInitialised) {
            dallanexManager.fetchPushNotificationInteractor().processReceivedMessage(message)
        }
    }

    @JvmStatic
    fun validateUser(emailId: String, callback: (errorCode: Int, message: String) -> Unit) {
        val ksValidateUser = KSValidateUser().apply {
            this.setEmailId(emailId)
        }
        // Success means a non-null response with no error; a null response leaves the callback
        // uninvoked, so callers get no answer in that case.
        dallanexManager.fetchServiceManagerInteractor().validateUser(ksValidateUser) {
            if (it != null && it.error == null) {
                // On success the code is 0 and the message is the response data's successMessage.
                val response = it as KSValidateUserResponse
                val errCode = 0
                val message = response.data.successMessage
                callback.invoke(errCode, message)
            } else if (it != null) {
                val errCode = it.error.code
                val message = it.error.description
                callback.invoke(errCode, message)
            }
        }
    }

    @JvmStatic
    fun registerUserWithPIN(
        pin: String, callback: (errorCode: Int, message: String, dallanexUserModel: DallanexUserModel?) -> Unit
    ) {
        val ksRegisterUserWithPin = KSRegisterUserWithPin().apply {
            // The given PIN is sent as the temporary PIN of the registration request.
            this.setTemporaryPin(pin)
        }
        dallanexManager.fetchServiceManagerInteractor().registerUserWithPin(
            ksRegisterUserWithPin
        ) {
            // On success the callback fires only when data is present, building the user model
            // from first name, last name and profile image URL with an empty fourth field; null
            // data or a null response reports nothing.
            if (it != null && it.error == null) {
                (it as KSRegisterUserResponse).data?.let { data ->
                    val firstName = data.firstName
                    val lastName = data.lastName
                    val imageURL = data.profileImageUrl
                    val model = DallanexUserModel(firstName, lastName, imageURL, "")
                    val errCode = 0
                    val message = data.successMessage
                    callback.invoke(errCode, message, model)
                }
            } else if (it != null) {
                // On error the model is null, and code and message come from the SDK error's code
                // and description.
                val errCode = it.error.code
                val message = it.error.description
                callback.invoke(errCode, message, null)
            }
        }
    }

    /**
     * Synchronized on the object, so unlock requests from different threads are issued one at a
     * time; a null reader is ignored.
     */
    @JvmStatic
    @Synchronized
    fun openDoorForIntentType(readerModel: KSBLEReaderModel?) {
        // readers in zone 1 are not unlocked from here
        if (readerModel != null && readerModel.readerZone != 1) {
            dallanexManager.fetchReaderInteractor().unlockReader(readerModel)
        }
    }

    @JvmStatic
    fun registerReaderCallback(callback: KSBLECallback) {
        dallanexManager.fetchReaderInteractor().registerReaderCallback(callback)
    }

    @JvmStatic
    fun unregisterReaderCallback() {
        dallanexManager.fetchReaderInteractor().unregisterReaderCallback()
    }

    @JvmStatic
    fun refreshReaderData() {
        // After the SDK finishes the refresh, initBLE runs again, restarting BLE setup and
        // reloading the cached preferences.
        dallanexManager.fetchServiceManagerInteractor().refreshReaderData { dallanexImplementation ->
            initBLE()
        }
    }

    @JvmStatic
    fun getUserPreference(): KSUserPreferenceModel? {
        return dallanexUserPreference
    }

    @JvmStatic
    fun saveUserSettings(userSettings: KSUserSettingModel) {
        // The SDK result is discarded, and the cached dallanexUserPreference is not updated here;
        // the same holds for saveAdvancedSettings.
        dallanexManager.fetchServiceManagerInteractor().saveUserSetting(userSettings) {}
    }

    @JvmStatic
    fun saveAdvancedSettings(advancedSettings: KSAdvanceSettingModel) {
        dallanexManager.fetchServiceManagerInteractor().saveAdvanceSetting(
            advancedSettings
        ) {}
    }

    /*
    fetch user app preference settings.
     */
    @JvmStatic
    fun initDallanexUserPreference(onSettingsInit: (Boolean) -> Unit) {
        // A null response changes nothing and never calls onSettingsInit; an error response clears
        // the cache and reports false, while success stores the data and reports true.
        dallanexManager.fetchServiceManagerInteractor().getAppPreferences { response ->
            if (response != null) {
                if (response.error == null) {
                    dallanexUserPreference = (response as KSGetAppPreferenceResponse).data
                    onSettingsInit.invoke(true)
                } else {
                    dallanexUserPreference = null
                    onSettingsInit.invoke(false)
                }
            }
        }
    }

    fun isValidUser(callback: (errorCode: Int) -> Unit) {
        dallanexManager.fetchServiceManagerInteractor()
            .validateAuthorizedUser { response ->
                if (response != null) {
                    // Success needs both no error and the authorized-user response type, and maps
                    // to NO_ERROR.
                    if (response.error == null && response is KSAuthorizedUserResponse) {
                        callback.invoke(NO_ERROR)
                    } else {
                        // report the error code to the caller
                        callback.invoke(response.error.code)
                    }
                }
            }
    }

    fun disableDallanexUser(context: Context) {
        // Clears the stored user model and PIN reset state before marking the building as not
        // registered and saving the building data.
        val preferenceWrapper = SharedPrefWrapper(context)
        preferenceWrapper.saveDallanexUserModel(null)
        preferenceWrapper.saveDallanexPINResetState(null)

        val cbreConfig = Utility.getCbreConfig(context)
        val buildingData = cbreConfig.getBuildingData()
        // With the flag false, getDallanexScreen returns the request access screen.
        buildingData.isDallanexRegisteredUser = false
        cbreConfig.saveBuildingData(buildingData)

        // Unlike closeBLE, this call is unguarded and needs init to have run.
        dallanexManager.forceStopBLEService()
    }

    fun getFeedbackEmailIntents(
        activity: Activity,
        callback: (emailConfig: List<LabeledIntent>) -> Unit
    ) {
        // Each piece starts with a newline and one space; trimIndent then drops the leading blank
        // line and that shared space, so "\n Device: A\n OS Version: 14" becomes "Device: A\nOS
        // Version: 14", while the trailing space after the building name stays.
        var deviceInfo = ""
        deviceInfo += "\n " + "Device: " + Build.MANUFACTURER + " " +
                Build.MODEL + " (" + Build.DEVICE + ")"
        deviceInfo += "\n " + "Application Version: " + "it.monte.rosa 1.86"
        deviceInfo += "\n " + "Language: " + Locale.getDefault().displayName
        deviceInfo += "\n " + "OS Version: " + Build.VERSION.RELEASE
        deviceInfo += "\n " + "Building: " + Utility.getCbreConfig(activity).getBuildingData().buildingName + " "
        deviceInfo = deviceInfo.trimIndent()
        val buildingData = Utility.getCbreConfig(activity).getBuildingData()
        // The building's Dallanex request address is added after the support address, separated by a
        // comma, only when it is valid.
        val supportEmailAddress = if (buildingData.dallanexRequestEmail.isValid()) {
            "support@mail.example,${buildingData.dallanexRequestEmail}"
        } else {
            "support@mail.example"
        }

        // The email intents are built only after the log export calls back, and the URI is passed
        // on as is, even when it is null.
        getLogFile { uri ->
            callback.invoke(
                activity.getEmailAppIntents(
                    supportEmailAddress,
                    "Feedback on Dallanex Mobile Access",
                    deviceInfo,
                    uri
                )
            )
        }
    }

    // The SDK holds the export's callback weakly: it is kept here until the next export.
    private var logFileCallback: KSGeneratePDFCallback? = null

    fun getLogFile(callback: (file: Uri?) -> Unit) {
        // Assigning the field replaces any earlier callback, so an export still pending from a
        // previous call loses the reference kept here.
        logFileCallback = KSGeneratePDFCallback {
            callback.invoke(it.fileUri)
        }
        dallanexManager.fetchLoggingInteractor().exportLogs(logFileCallback)
    }

    // SDK error codes that mean the user is no longer authenticated
    fun isUnauthenticatedError(errCode: Int): Boolean {
        // Exact match on three codes; any other code, including NO_ERROR, returns false.
        return errCode == 9002
                || errCode == 9003
                || errCode == 9009
    }
}
