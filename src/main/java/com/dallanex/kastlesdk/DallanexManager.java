package com.dallanex.kastlesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.dallanex.kastlesdk.telmetia.KSTelmetiaCMSSetupInteractor;
import com.dallanex.kastlesdk.telmetia.KSTelmetiaCMSetupImplementor;
import com.dallanex.kastlesdk.ble.KSBLECallback;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.KSReaderInteractorImplementor;
import com.dallanex.kastlesdk.ble.elevator.KSElevatorInteractorImplementor;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;
import com.dallanex.kastlesdk.config.KSConfiguration;
import com.dallanex.kastlesdk.config.KSConfigurationManager;
import com.dallanex.kastlesdk.lifecycle.AppLifecycleObserver;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.permission.KSPermissionsStatusCallback;
import com.dallanex.kastlesdk.pushnotification.KSPushNotificationImplementor;
import com.dallanex.kastlesdk.services.api.KSUpdateReadersDataService;
import com.dallanex.kastlesdk.services.api.common.KSServiceManagerImplementor;
import com.dallanex.kastlesdk.services.api.common.KSServiceManagerInternalInteractor;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceImplementor;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

/**
 * <p>Class provides singleton DallanexManager instance to interact with Bluetooth Low Energy process </p>
 */
public class DallanexManager {

    //region constants
    private static final String TAG = DallanexManager.class.getName();
    /**
     * Unique request code used for permissions
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;
    //endregion
    //region fields
    /**
     * Singleton instance of DallanexManager to interact with Bluetooth Low Energy process.
     * This will be initialized only once after application launch and cannot be overridden once
     * an instance is created.
     */
    private static DallanexManager SInstance;
    /**
     * Application context for usage in Dallanex SDK Internal.
     */
    private Context mAppContext;
    /**
     * Application instance for usage in Dallanex SDK Internal.
     */
    private Application mApplication;
    /**
     * Cached reference of KSLoggingImplementor
     */
    private KSLoggingImplementor mLoggingImplementor;
    /**
     * Reference of KSBLEFailureCallback
     * <p>
     * {@link WeakReference} to avoid possible memory leaks.
     */
    private WeakReference<KSBLEFailureCallback> mBLEFailureCallback;

    /**
     * Created lazily by fetchTelmetiaCMSSetupInteractor and then reused for the life of the
     * singleton. Nothing in this class resets it to null.
     */
    private KSTelmetiaCMSetupImplementor mTelmetiaCMSetupImplementor;
    //endregion

    //region private init
    /**
     * Private constructor avoid object creation.
     */
    private DallanexManager() {
    }
    //endregion

    //region intialise instance
    /**
     * Returns the singleton instance of DallanexManager, creating it on first call.
     *
     * @return SDK instance
     */
    public static DallanexManager getInstance() {
        // The lock object is KSBLEManager.class, so this block contends with any other code that
        // synchronizes on that class.
        synchronized (KSBLEManager.class) {
            // Creating the instance and saving the launch time happen under the same lock, so two
            // threads racing on the first call cannot both create an instance or both save a time.
            if (SInstance == null) {
                SInstance = new DallanexManager();
                // Runs only when the instance is created, so the launch time is recorded once per
                // process rather than on every getInstance call.
                KSAppPreference.saveAppLaunchTime(System.currentTimeMillis());
            }
        }
        // SInstance is assigned only inside the null check above, so once created it is never
        // replaced.
        return SInstance;
    }
    //endregion

    //region initialize instance and ble process
    /**
     * Initializes SDK instance and should be called within application onCreate() methods
     *
     * @param application Application instance.
     * @param callback KSBLEFailureCallback interface for error event
     */
    public void init(Application application, KSBLEFailureCallback callback) {
        // Both context fields must be set before initializeLogger, because it skips logger setup
        // while mAppContext is null.
        mApplication = application;
        mAppContext = application.getBaseContext();
        // The SDK holds the callback weakly. The host must keep its own strong reference,
        // otherwise the callback can be collected and failures are only logged.
        mBLEFailureCallback = new WeakReference<>(callback);
        // Each call to init adds one more process observer, and nothing in this class removes it.
        initializeProcessObserver();
        initializeLogger();
    }

    /**
     * [Deprecated] -- Initializes Bluetooth Low Energy process and should be called from Activity onCreate() method only.
     * <p>
     * <b>NOTE : </b>BLE process would get initialized only once per application launch.
     *
     * @param activity current context of application.
     */
    @Deprecated
    public synchronized void initBLE(Activity activity) {
        // Passes the activity through; the two newer overloads pass only the callback.
        KSBLEManager.getInstance().initialize(activity);
    }

    /**
     * [Deprecated] -- Initializes Bluetooth Low Energy process and should be called from Activity onCreate() method only.
     * <p>
     * <b>NOTE : </b>BLE process would get initialized only once per application launch.
     *
     * @param activity current context of application.
     * @param callback KSInitBLECallback interface to notify user failed
     *                 status of SDK initialization
     */
    @Deprecated
    public synchronized void initBLE(@Nullable Activity activity, KSInitBLECallback callback) {
        // The activity argument is ignored, so this overload behaves exactly like
        // initBLE(KSInitBLECallback).
        KSBLEManager.getInstance().initialize(callback);
    }

    /**
     * Starts the BLE process and reports failures through the callback using KSInitBLEErrorCode
     * values. All initBLE overloads lock on this instance, so concurrent calls run one at a time.
     */
    public synchronized void initBLE(KSInitBLECallback callback) {
        KSBLEManager.getInstance().initialize(callback);
    }
    //endregion

    //region allow to set configurations
    /**
     * Allows SDK to configure before initializations of SDK.
     */
    public synchronized void setConfiguration(KSConfiguration configuration) {
        // Locks on the same instance as initBLE, so a configuration call and a BLE start never run
        // at the same time.
        KSConfigurationManager.configure(configuration);
    }
    //endregion

    //region monitor app lifecycle
    /**
     * Method will initialize process observer to get notifications about app state transition.
     */
    private void initializeProcessObserver() {
        // ProcessLifecycleOwner tracks the whole app process rather than a single activity, so the
        // observer sees app-level foreground and background transitions.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
    }
    //endregion

    //region initialize dallanex logger
    private void initializeLogger() {
        // mAppContext is null only if init has not run. In that case logger setup is skipped
        // without any error.
        if (mAppContext != null) {
            KSLogger.initialize(mAppContext);
        }
    }
    //endregion

    //region [deprecated] instantiates interaction with BLE permission process
    /**
     * [Deprecated] -- Method will initialize BLE permission process.
     * This method supposed to call from activity's onRequestPermissionsResult() method.
     * <p>
     * <b>Note: </b>SDK should provide <b>onRequestPermissionsResult()</b> methods of activity
     * so that <b>initBLE</b> process can be instantiated.
     */
    @Deprecated
    public void onRequestPermissionsResult() {
        // The no-argument form forwards without a callback, so the caller gets no permission
        // status back.
        KSBLEManager.getInstance().updateOnRequestPermissionsResult();
    }
    //endregion

    //region interaction with BLE permission process
    public void onRequestPermissionsResult(KSPermissionsStatusCallback callback) {
        // The callback receives the result, with KSPermissionStatusCode values 1 for granted and
        // -1 for denied.
        KSBLEManager.getInstance().updateOnRequestPermissionsResult(callback);
    }
    //endregion

    //region fetch push notification interactor
    /**
     * Returns an instance of interactor to interact with push notifications registration process
     */
    public KSPushNotificationInteractor fetchPushNotificationInteractor() {
        // Returns a new object on every call, unlike the logging and Telmetia interactors, which
        // are cached.
        return new KSPushNotificationImplementor();
    }
    //endregion

    //region fetch BLE reader interaction
    /**
     * Returns an instance of interactor to interact with BLE readers
     */
    public KSReaderInteractor fetchReaderInteractor() {
        return new KSReaderInteractorImplementor();
    }
    //endregion

    //region fetch elevator interaction
    /**
     * Returns an instance of interactor to interact with BLE elevator readers
     */
    public KSElevatorReaderInteractor fetchElevatorInteractor() {
        return new KSElevatorInteractorImplementor();
    }
    //endregion

    //region fetch service mannager interaction
    /**
     * Returns an instance of service manager interactor which is responsible to
     * create user logging details and create log entries for user BLE tap actions.
     */
    public KSServiceManagerInteractor fetchServiceManagerInteractor() {
        // The same implementor class backs both the public and the internal service manager
        // interface. Each fetch returns a new object.
        return new KSServiceManagerImplementor();
    }
    //endregion

    //region fetch internal service mannager interaction
    public KSServiceManagerInternalInteractor fetchInternalServiceManagerInteractor() {
        return new KSServiceManagerImplementor();
    }
    //endregion

    //region fetch application related details
    public Context getAppContext() {
        // Returns null until init has been called.
        return mAppContext;
    }

    /**
     * Returns null until init has been called.
     */
    public Application getApplication() {
        return mApplication;
    }
    //endregion

    //region register reader callback
    /**
     * [Deprecated] -- Register callback to get notified about app state after/before tap to open reader.
     * <p>
     * <b>Note : </b>BLE process will only get initialized once user logged into system. Register callback to get BLE Reader notifications.
     * Implement KSBLECallback interface in the particular class to get notified about reader.
     *
     * @param callback KSBLECallback from application, once other BLE reader like entity is notified about discovered reader entity
     */
    @Deprecated
    public void registerReaderCallback(KSBLECallback callback) {
        KSBLEManager.getInstance().registerReaderCallback(callback);
    }
    //endregion

    //region unregister reader callback
    /**
     * [Deprecated] -- Unregister callback to reset and free object from memory references.
     */
    @Deprecated
    public void unregisterReaderCallback() {
        KSBLEManager.getInstance().unregisterReaderCallback();
    }
    //endregion

    //region [deprecated] alloow to fetch user user preference interactor
    /**
     * [Deprecated] -- Returns an instance of interactor which returns current Admin of enterprise, currently logged in user token and enterprise details.
     */
    @Deprecated
    public KSUserPreferenceInteractor fetchUserPreferenceInteractor() {
        return new KSUserPreferenceImplementor();
    }
    //endregion

    //region [deprecated] Open reader using BLE Tap process
    /**
     * [Deprecated] -- Method will initiate BLE Tap to open reader.
     * <p>
     * <b>Note : </b>BLE Tap process for reader opening supposed to be called from KSBLEReaderModel object instance.
     * The object is a wrapped instance of object received as callback notification from reader discovery process
     *
     * @param KSBLEReaderModel instance of BLE Reader Model object
     */
    @Deprecated
    public void openDoorForIntentType(KSBLEReaderModel KSBLEReaderModel) {
        // The model must come from reader discovery, because the connection is made from the data
        // it carries.
        KSBLEManager.getInstance().connectToDevice(KSBLEReaderModel);
    }
    //endregion

    //region stop ble service
    /**
     * Allow to stop ble services manually that would prevent reader to open.
     *
     */
    public void forceStopBLEService() {
        // Stops the service first and then saves the flag. Nothing in this class clears the flag,
        // so it stays set after this call.
        KSBLEManager.getInstance().stopBLEService();
        KSAppPreference.saveBLEServiceForceStopFlag(true);
    }
    //endregion

    //region [deprecated] Refresh Reader entity from App interface
    /**
     * [Deprecated] -- Method will force SDK to refresh reader entities for available readers.
     */
    @Deprecated
    public void refreshReaderData() {
        // The public entry point checks for a context first, so a call made before init is logged
        // and does nothing.
        KSLogger.i(null, TAG, "Refresh Reader Data from App Interface");
        Context context = getAppContext();
        if (context != null) {
            refreshReaderData(context);
        } else {
            KSLogger.i(null, TAG, "Null instance of Context. Skip syncing readers data");
        }
    }
    //endregion

    //region refresh reader entity
    private void refreshReaderData(Context context) {
        // The only caller passes getAppContext(), so the context checked here is the same one
        // handed to enqueueWork.
        if (context != null) {
            // The action string labels the work sent to KSUpdateReadersDataService; changing it
            // changes the Intent that service receives.
            Intent serviceIntent = new Intent("FETCH_READERS_DATA");
            KSUpdateReadersDataService.enqueueWork(DallanexManager.getInstance().getAppContext(), serviceIntent);
        }
    }
    //endregion

    //region fetch logging interaction
    /**
     * Returns an instance of interactor to interact with logging interaction
     */
    public KSLoggingInteractor fetchLoggingInteractor() {
        // Built lazily and cached. After resetLoggingImplementor, the next call builds a fresh
        // implementor.
        if (mLoggingImplementor == null) {
            mLoggingImplementor = new KSLoggingImplementor();
        }
        return mLoggingImplementor;
    }
    //endregion

    //region fetch telmetia setup interaction
    /**
     * Returns an instance of telmetia setup interactor to check current status of telmetia setup
     */
    public KSTelmetiaCMSSetupInteractor fetchTelmetiaCMSSetupInteractor() {
        // Built lazily and cached. Unlike the logging implementor, there is no reset for it in
        // this class.
        if (mTelmetiaCMSetupImplementor == null) {
            mTelmetiaCMSetupImplementor = new KSTelmetiaCMSetupImplementor();
        }
        return mTelmetiaCMSetupImplementor;
    }
    //endregion

    //region resets logging process
    /**
     * reset logging interaction object to null
     */
    void resetLoggingImplementor() {
        // Package-private so only SDK code can drop the cached logger; the next
        // fetchLoggingInteractor call recreates it.
        mLoggingImplementor = null;
    }
    //endregion

    //region get logging interactor instance
    /**
     * @return instance of KSLoggingImplementor
     */
    KSLoggingImplementor getLoggingImplementor() {
        // May return null if fetchLoggingInteractor was never called or the implementor was reset.
        return mLoggingImplementor;
    }
    //endregion

    //region notify app telmetia scanning failed to restart ble process
    /**
     * Notify app Telmetia scanning is failed to restart BLE process
     */
    public synchronized void notifyBLEFailure(KSBLEReaderErrorModel errorModel) {
        // Before init both fields are null, so the error is dropped without even a log entry.
        if (mAppContext != null && mBLEFailureCallback != null) {
            // Posting to the main looper delivers the callback on the main thread, whatever thread
            // reported the failure.
            new Handler(mAppContext.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mBLEFailureCallback != null) {
                        // The weak reference can be cleared between posting and running, so the
                        // referent is checked again here rather than when posting.
                        KSBLEFailureCallback callback = mBLEFailureCallback.get();
                        if (callback != null) {
                            KSLogger.i(null, TAG, "Notified app to restart process.");
                            callback.onBLEProcessFailed(errorModel);
                        } else {
                            KSLogger.i(null, TAG, "Unable to notified app about error as no subscriber");
                        }
                    } else {
                        KSLogger.i(null, TAG, "Unable to notified app about error as no subscriber ");
                    }
                }
            });
        }
    }
    //endregion
}
