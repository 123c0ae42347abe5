/*
 * Sets a user's default elevator floor for a building on the server, then mirrors the choice into
 * the local database and the in-memory BLE model. The constructor reads the security token and
 * builds the request up front. execute checks the token and network, then a background thread
 * confirms that the building and floor exist in the local database before sending. A success
 * response starts another background thread that updates the database, refreshes the in-memory
 * building list and reads the building back. Every result, success or error, reaches the callback
 * through a post to the main looper.
 */
package com.dallanex.kastlesdk.services.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSSetElevatorPreferenceRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBaseNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSValidateUserNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.services.api.model.response.KSSetElevatorFloorPreferenceData;
import com.dallanex.kastlesdk.services.api.model.response.KSSetElevatorFloorPreferenceResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorBuildingData;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorFloorData;

import java.util.List;

/**
 * It is used for setting the default elevator floor preference
 */
public class KSSetElevatorPreferencesApi extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSSetElevatorPreferencesApi.class.getName();

    /**
     * Captured once in the constructor. execute checks this copy, so a token stored later is not
     * seen by this instance.
     */
    private final String mSecurityToken;

    /**
     * Held strongly, so a callback that only this request references stays reachable until the
     * result is posted.
     */
    private KSServiceCallback mCallback;

    /**
     * Built in the constructor, so the body holds the building and floor ids given at construction
     * time.
     */
    private KSGsonRequest<KSValidateUserNetworkResponse, KSValidateUser> mGsonRequest;

    /**
     * validateData requires this and its building id to be non-null before any request is sent.
     * The success path relies on that when it updates and reads back the database.
     */
    private KSElevatorBuilding mElevatorBuilding;

    private KSElevatorFloor mElevatorFloor;

    /**
     * Constructor
     * 
     * @param elevatorBuilding KSElevatorBuilding
     * @param elevatorFloor KSElevatorFloor
     * @param callback KSServiceCallback
     */
    public KSSetElevatorPreferencesApi(KSElevatorBuilding elevatorBuilding, KSElevatorFloor elevatorFloor,
                                       KSServiceCallback callback) {
        this.mElevatorBuilding = elevatorBuilding;
        this.mElevatorFloor = elevatorFloor;
        this.mCallback = callback;
        mSecurityToken = Utils.getSecurityTokenFromPreference();
        KSLogger.d(KSSetElevatorPreferencesApi.class, TAG,
                "Security token available: " + !TextUtils.isEmpty(mSecurityToken));

        // The response is parsed as KSBaseNetworkResponse, the type that onResponse casts to.
        KSRequestProvider requestProvider = new KSRequestProvider<>();
        requestProvider.setUrl("https://www.access-portal.example/MobileSdk/api/SetDefaultFloor");
        requestProvider.setHeaders(getHeaders());
        // createRequest tolerates a null building or floor by leaving that id unset. Validation in
        // execute then stops the request from being sent.
        requestProvider.setBody(createRequest(elevatorBuilding, elevatorFloor));
        requestProvider.setMethodType(KSServiceConstants.MethodType.POST);
        requestProvider.setResponseClass(KSBaseNetworkResponse.class);
        mGsonRequest = new KSGsonRequest<>(requestProvider, this, this);
    }

    /**
     * Executes the call to the api to set the default preferences
     */
    public void execute() {
        /**
         * check if the security token is empty
         */
        if (mSecurityToken.equals("")) {
            // Empty token: error 9003 is posted to the main looper and no thread is started.
            prepareAndSendResponse(Utils.prepareError(9003), null);
        } else if (!Utils.isNetworkAvailable()) {
            /**
             * check if the network is available or not
             */
            prepareAndSendResponse(Utils.prepareError(9000), null);

        } else {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    // Validation reads the database, so it runs on this worker thread rather than
                    // on the caller's thread.
                    if (validateData()) {
                        if (null != mGsonRequest) {
                            mGsonRequest.execute();
                        }
                    } else {
                        // The building or floor is missing or unknown, so error 9004 is sent with
                        // a localized message and nothing goes to the server.
                        prepareAndSendResponse(Utils.prepareError(9004,
                                DallanexManager.getInstance().getAppContext().getString(R.string.error_validation_elevator_preference_invalid_data)), null);
                    }
                }
            };

            /**
             * Intialize a new thread and start it
             */
            Thread mthread = new Thread(runnable);
            mthread.start();
        }
    }

    /**
     * This method validates the data passed by an API
     * 
     * @return boolean true if data is valid, false if the data is invalid
     */
    private boolean validateData() {
        // Suppose building B1 is stored with floors F1 and F2, both tagged B1. Then (B1, F2) gives
        // true, (B1, F3) or (B2, F1) gives false, and empty tables give false. A floor must match
        // both its own id and the requested building id.
        boolean returnValue = false;
        if ((mElevatorBuilding != null && mElevatorFloor != null) && (mElevatorBuilding.getBuildingId() != null
                && mElevatorFloor.getFloorId() != null)) {
            /**
             * Get the database instance to read the stored elevator data
             */
            KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
            if (database != null) {
                List<KSElevatorFloorData> elevatorFloorDataList = KSDatabaseUtil.getElevatorFloorData(database);
                List<KSElevatorBuildingData> elevatorBuildingDataList = KSDatabaseUtil.getElevatorBuildingData(database);

                if (elevatorBuildingDataList != null && elevatorBuildingDataList.size() > 0) {
                    if (elevatorFloorDataList != null && elevatorFloorDataList.size() > 0) {
                        for (KSElevatorBuildingData building : elevatorBuildingDataList) {
                            if (building.getBuildingId().equals(mElevatorBuilding.getBuildingId())) {
                                for (KSElevatorFloorData floor : elevatorFloorDataList) {
                                    if (floor.getFloorId().equals(mElevatorFloor.getFloorId()) &&
                                            floor.getBuildingId().equals(mElevatorBuilding.getBuildingId())) {
                                        returnValue = true;
                                        // This break ends the floor scan; the flag check below
                                        // then ends the building scan too.
                                        break;
                                    }
                                }
                                if (returnValue) {
                                    break;
                                }
                            }
                        }

                    }
                }
            }
            // The database is closed once the lookup is done, whatever the result.
            KSDatabaseUtil.closeDatabase(database);
        }
        return returnValue;
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error,null);
    }

    @Override
    public void onResponse(Object genericResponse) {
        // The base class handler runs first, before the result is turned into a response.
        super.onResponse(genericResponse);
        final KSBaseNetworkResponse response = ((KSBaseNetworkResponse) genericResponse);
        if (response.isSuccess()) {
            // An empty server message on success is replaced by the localized success text.
            prepareAndSendResponse(null, TextUtils.isEmpty(response.getMessage()) ? DallanexManager.getInstance().getAppContext().
                    getString(R.string.message_set_elevator_preference_success) : response.getMessage());
        } else {
            KSError error;
            if (!TextUtils.isEmpty(response.getMessage())) {
                // A non-empty failure message passes through unchanged under code 9002, and no
                // retry is made.
                error = Utils.prepareError(9002,response.getMessage());
                KSLogger.i(KSSetElevatorPreferencesApi.class, TAG, response.getMessage());
            } else {
                error = Utils.prepareError(9002);
            }
            prepareAndSendResponse(error,null);
        }
    }

    /**
     * This method prepares the service request object for the set preference api
     * 
     * @param elevatorBuilding KSElevatorBuilding
     * @param elevatorFloor KSElevatorFloor
     * @return KSSetElevatorPreferenceRequest
     */
    private KSSetElevatorPreferenceRequest createRequest(KSElevatorBuilding elevatorBuilding, KSElevatorFloor
            elevatorFloor) {
        KSSetElevatorPreferenceRequest request = new KSSetElevatorPreferenceRequest();
        if (elevatorBuilding != null) {
            request.setBuildingId(elevatorBuilding.getBuildingId());
        }
        if (elevatorFloor != null) {
            request.setFloorId(elevatorFloor.getFloorId());
        }
        return request;
    }

    /**
     * This method passes the requested model to the callback responsible for service output
     * 
     * @param error KSError if any error occurred
     * @param successMessage String message for a successful request
     */
    private void prepareAndSendResponse(final KSError error, final String successMessage) {
        // Errors go straight to the main-thread post. Success first saves to the database on
        // another thread, so a success reaches the callback later than an error would.
        KSSetElevatorFloorPreferenceResponse response = new KSSetElevatorFloorPreferenceResponse();
        if (error != null) {
            response.setError(error);
            sendResponse(response);
        }else{
            /**
             * Save default floor preference data in database.
             */
            saveDefaultFloorPreferenceDataAsync(response, successMessage);
        }
    }

    /**
     * This method saves set default floor prefernce in the database.
     *
     * @param floorPreferenceResponse KSSetElevatorFloorPreferenceResponse
     * @param successMessage String
     */
    private void saveDefaultFloorPreferenceDataAsync(final KSSetElevatorFloorPreferenceResponse floorPreferenceResponse, final String successMessage) {
        Runnable runnableObj = new Runnable() {
            @Override
            public void run() {
                // Runs only after the server accepted the change. The database opened here stays
                // open until the read-back below is done.
                final KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
                /**
                 * Update the details in database
                 */
                updateDatabase(database);

                /**
                 * Get the instance of the elevators object
                 */
                KSElevatorBuilding elevatorBuildingInstance  = KSBLEServiceHelper.getElevatorBuildingInstance(
                        KSDatabaseUtil.getElevatorBuildingDataByBuildingId(database, mElevatorBuilding.getBuildingId()),
                        KSDatabaseUtil.getElevatorFloorsByBuildingID(database, mElevatorBuilding.getBuildingId()));
                /**
                 * Close the database as saving has been done
                 */
                KSDatabaseUtil.closeDatabase(database);

                /**
                 * Prepare the response data
                 */
                KSSetElevatorFloorPreferenceData setElevatorFloorPreferenceData = new KSSetElevatorFloorPreferenceData();

                // The building handed to the caller was read back from the database after
                // updateDatabase ran.
                setElevatorFloorPreferenceData.setElevatorBuilding(elevatorBuildingInstance);

                setElevatorFloorPreferenceData.setSuccessMessage(successMessage);


                floorPreferenceResponse.setData(setElevatorFloorPreferenceData);

                // Posted to the main looper, the same way as the error path.
                sendResponse(floorPreferenceResponse);

            }
        };
        Thread mthread = new Thread(runnableObj);
        mthread.start();
    }

    /**
     * This method sends the response to the mapped callback
     *
     * @param setElevatorFloorPreferenceResponse KSSetElevatorFloorPreferenceResponse
     */
    private void sendResponse(final KSSetElevatorFloorPreferenceResponse setElevatorFloorPreferenceResponse) {
        // Results reach the callback on the main thread, whichever thread produced them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the posted task runs, and a null callback drops the
                // result.
                KSServiceCallback callBackObject = mCallback;
                if (callBackObject != null) {
                    callBackObject.onResponse(setElevatorFloorPreferenceResponse);
                }
            }
        });
    }

    /**
     * This method updates the database with the set elevator preference data.
     *
     * @param database KSAppDatabase
     */
    private void updateDatabase(KSAppDatabase database) {
        // The default floor is written first, so the lists read below come from the updated
        // tables.
        KSDatabaseUtil.updateDatabaseForDefaultFloor(database, mElevatorBuilding.getBuildingId(), mElevatorFloor.getFloorId());
        /**
         * Check if server call is responded after completion of initialization
         */
        if (KSBLEServiceDataModel.getInstance().isIsInitializationDone()) {
            // Before initialization completes, nothing in memory is refreshed here. After it, the
            // building list is rebuilt from subscriptions, buildings and floors, stored in the
            // data model and attached to the known BLE readers.
            List<KSElevatorBuilding> elevatorBuildingList = KSBLEServiceHelper.getElevatorBuildings(KSDatabaseUtil
                    .getReaderInstSubscriptions(database), KSDatabaseUtil.getElevatorBuildingData(database),
                    KSDatabaseUtil.getElevatorFloorData(database));
            KSBLEServiceDataModel.getInstance().setElevatorBuildingList(elevatorBuildingList);
            KSBLEServiceHelper.setElevatorBuildingDataForReader(KSBLEServiceDataModel.getInstance().getBLEReaderList(),
                    elevatorBuildingList);
        }
    }
}
