/*
 * Turns a scanned beacon into an elevator call and reports the outcome to KSBLEManager.
 * invokeCallElevator resolves the source and destination floors through getDestinationFloor and
 * rejects a missing destination with error 101 and a same-floor call with error 102. It then sends
 * a DD request, when the reader config asks for one and the reader id is non-zero, or an NDD
 * request. Each request gets a freshly built callback that snapshots the pending beacon and
 * destination fields, clears them when the response arrives and builds the result model from the
 * shared source floor. A successful DD call also saves the reader info and fetches the DD elevator
 * description, which the "DALLANEX" beacon type requests on its own.
 */
package com.dallanex.kastlesdk.ble.elevator;

import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.KSCallDDElevatorApi;
import com.dallanex.kastlesdk.services.api.KSCallElevatorApi;
import com.dallanex.kastlesdk.services.api.KSGetDDElevatorDescriptionApi;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCallElevator;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSDDElevatorDescription;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

import java.text.MessageFormat;

/**
 * Process-wide singleton reached through getInstance; the response callbacks lock on the class
 * object, not on the instance.
 */
public class KSCallElevatorManager {
    /**
     * The logger receives this Class object as its tag argument.
     */
    private static final Class<KSCallElevatorManager> TAG = KSCallElevatorManager.class;
    //#region Private Properties
    private static KSCallElevatorManager sInstance;

    //For NDD
    private KSBeaconNetworkData mBeaconNetworkData;
    /**
     * Replaced on every callNddElevator, so each NDD request carries the snapshot taken for that
     * call.
     */
    private KSServiceCallback mCallback;
    /**
     * Pending NDD destination, set just before the request and nulled by its callback.
     */
    private KSElevatorFloor mDestinationElevatorFloor;
    /**
     * Written by getDestinationFloor and read by getCallElevatorModel when a response is handled,
     * so it holds the floor from the most recent lookup at that moment.
     */
    private KSElevatorFloor mSourceElevatorFloor;

    //#endregion

    //#region DDE Call elevator properties

    private KSServiceCallback mDDElevatorCallback;
    /**
     * Rebuilt before each description request; unlike the other callbacks it captures no pending
     * fields.
     */
    private KSServiceCallback mDDElevatorDescriptionApiCallback;
    /**
     * Pending DD beacon and destination, set only when the reader id is non-zero and nulled by the
     * DD callback.
     */
    private KSBeaconNetworkData mBeaconNetworkDataForDDE;
    private KSElevatorFloor mDestinationElevatorFloorForDDE;

    //#endregion

    //#region Constructor Method

    private KSCallElevatorManager() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two managers.
     */
    public static KSCallElevatorManager getInstance() {
        if (sInstance == null) {
            synchronized (KSCallElevatorManager.class) {
                if (sInstance == null) {
                    sInstance = new KSCallElevatorManager();
                }
            }
        }

        return sInstance;
    }

    //#endregion

    //#region Public Methods

    /**
     * Call the elevator using the current destination floor for the scanned beacon
     */
    public synchronized void invokeCallElevator(KSBeaconNetworkData readerNetworkData, String typeOfBeacon) {
        // typeOfBeacon must not be null; "DALLANEX" is matched case-sensitively and only fetches the
        // DD description, with no elevator call.
        if (typeOfBeacon.equals("DALLANEX")) {
            // Floors are not resolved on this path, so no 101 or 102 error can arise and no source
            // or destination floor is reported.
            KSLogger.i(TAG,": callElevator","Coming from Turns Tile reader. Need to fetch Elevator Description only");
            initializeDDEDescriptionCallbackInstance();
            KSGetDDElevatorDescriptionApi descriptionApi = new KSGetDDElevatorDescriptionApi(mDDElevatorDescriptionApiCallback);
            descriptionApi.executeRequest();
        } else {
            KSLogger.i(TAG,": callElevator","Coming from beacon scanned.");
            // Also sets mSourceElevatorFloor and reports found floors to KSBLEManager; a null
            // readerNetworkData yields null here, so it ends as error 101 before any field access
            // below.
            KSElevatorFloor destinationElevatorFloor = getDestinationFloor(readerNetworkData);
            if (destinationElevatorFloor == null) {
                KSLogger.i(TAG,": callElevator","Elevator Destination floor not found.");
                // Error 101 covers a null beacon, an unknown building or no default destination
                // for the floor.
                KSBLEServiceEngine.getInstance().notifyElevatorError(101);
                return;
            }

            // The beacon's own floor number is compared, not the resolved source floor; beacon
            // floor 5 with destination 5 gives error 102, while 5 and 8 go on to a request.
            int currentFloorNumber = readerNetworkData.getFloorNumber();
            int destinationFloorNumber = destinationElevatorFloor.getFloorNumber();

            if (currentFloorNumber == destinationFloorNumber) {
                KSLogger.i(TAG,": invokeCallElevator","Both Current and Destination floors are the same "+currentFloorNumber+" : "+destinationFloorNumber);
                KSBLEServiceEngine.getInstance().notifyElevatorError(102);
                return;
            }

            // The reader config decides between the DD and NDD request paths.
            if (KSBLEServiceHelper.shouldWriteIsDDEBeacon(readerNetworkData.getReaderConfig())) {
                // A reader id of 0 only logs: no request is sent and no error is raised, so
                // KSBLEManager gets no onCallElevatorResponse for this call.
                if (readerNetworkData.getReaderId()==0) {
                    int mReaderID = readerNetworkData.getReaderId();
                    KSLogger.i(KSCallElevatorManager.class, "invokeCallElevator: ", "Beacon type: DD ReaderID : " + mReaderID);
                } else {
                    //Call Service method and proceed with EV
                    mBeaconNetworkDataForDDE = readerNetworkData;
                    // The callback keeps its own copy of these fields when the request is sent.
                    mDestinationElevatorFloorForDDE = destinationElevatorFloor;

                    // These reads feed only the log line; the request takes its values from the
                    // stored fields.
                    int currentFloorID = mBeaconNetworkDataForDDE.getFloorNumber();
                    String destinationFloorID = String.valueOf(mDestinationElevatorFloorForDDE.getFloorNumber());
                    int vobjectId = mBeaconNetworkDataForDDE.getVObjectID();
                    int mReaderID = mBeaconNetworkDataForDDE.getReaderId();

                    KSLogger.i(KSCallElevatorManager.class, "invokeCallElevator", "Beacon Type DD floor number : " + currentFloorID + " Destination Floor number : " + destinationFloorID + " Beacon VObjectID : " + vobjectId + " ReaderID : " + mReaderID);
                    //Call DD Service Method
                    callDDElevator();
                }
            } else {
                //Call Service method and proceed with EV
                mBeaconNetworkData = readerNetworkData;
                // The callback keeps its own copy of these fields when the request is sent, not
                // when the response arrives.
                mDestinationElevatorFloor = destinationElevatorFloor;

                // Read only for logging; callNddElevator passes the stored fields themselves.
                int currentFloorID = mBeaconNetworkData.getFloorNumber();
                String destinationFloorID = String.valueOf(mDestinationElevatorFloor.getFloorNumber());
                int vobjectId = mBeaconNetworkData.getVObjectID();

                KSLogger.i(KSCallElevatorManager.class, "invokeCallElevator", "Beacon Type NDD floor number : " + currentFloorID + " Destination Floor number : " + destinationFloorID + " Beacon VObjectID : " + vobjectId);

                //Call NDD Service Method
                callNddElevator();
            }
        }
    }

    //#endregion

    //#region Private Method

    //Call NDD Service Method
    private void callNddElevator() {
        // The callback is recreated per call and keeps the pending fields of that call.
        this.initializeCallbackInstance();
        // The request receives the same fields the callback just captured, so sending and response
        // handling refer to one beacon and floor.
        KSCallElevatorApi callElevatorService = new KSCallElevatorApi(mBeaconNetworkData, mDestinationElevatorFloor, mCallback);
        callElevatorService.executeRequest();
    }

    //Call DD Service Method
    private void callDDElevator() {
        // The callback must exist before the request object, since the request is given
        // mDDElevatorCallback at construction.
        this.initializeDDECallbackInstance();
        KSCallDDElevatorApi callDDElevatorService = new KSCallDDElevatorApi(mBeaconNetworkDataForDDE, mDestinationElevatorFloorForDDE, mDDElevatorCallback);
        callDDElevatorService.executeRequest();
    }

    //Initialize Callback instance for SERVICE NDD methods
    private synchronized void initializeCallbackInstance() {
        // This snapshot lets the response be modelled even after the shared fields have been
        // nulled or replaced by a later call.
        final KSBeaconNetworkData beaconData = mBeaconNetworkData;
        final KSElevatorFloor destinationFloor = mDestinationElevatorFloor;
        mCallback = serviceResponse -> {
            // The class object is a different monitor from the one the synchronized instance
            // methods hold.
            synchronized (KSCallElevatorManager.class) {

                //Get Call Elevator Model
                KSCallElevator callElevator = getCallElevatorModel(beaconData,
                        destinationFloor);

                // Clear Beacon network data cache
                mBeaconNetworkData = null;
                // Both pending fields are cleared on every response, a null one included, before
                // the response is checked.
                mDestinationElevatorFloor = null;//Clear cache

                // A null response ends handling with no notification to KSBLEManager.
                if (serviceResponse != null) {
                    //Notify delegate

                    if (serviceResponse.getError() == null) {
                        KSLogger.i(TAG, "initializeCallbackInstance", "Elevator called");


                        //Notify Delegate method that elevator is called
                        if (callElevator.getSourceFloor() != null && callElevator.getDestinationFloor() != null) {
                            // Success is passed on only when getCallElevatorModel found a source
                            // floor; otherwise nothing is reported.
                            KSBLEManager.getInstance().onCallElevatorResponse(callElevator, null);
                        }
                    } else {
                        //Notify Delegate method that error is called
                        KSLogger.i(TAG, "initializeCallbackInstance", "Elevator called Error : " + serviceResponse.getError().getDescription());

                        // Only the code and description of the service error are copied into the
                        // new KSError.
                        KSError error = new KSError();
                        error.setCode(serviceResponse.getError().getCode());
                        error.setDescription(serviceResponse.getError().getDescription());
                        KSBLEManager.getInstance().onCallElevatorResponse(null, error);
                    }
                }
            }
        };
    }

    //Initialize Callback instance for SERVICE DD CALL ELEVATOR method
    private synchronized void initializeDDECallbackInstance() {
        // The callback dereferences beaconDataForDDE unconditionally, so the DD fields must be set
        // before callDDElevator, as invokeCallElevator does.
        final KSBeaconNetworkData beaconDataForDDE = mBeaconNetworkDataForDDE;
        final KSElevatorFloor destinationFloorForDDE = mDestinationElevatorFloorForDDE;
        mDDElevatorCallback = serviceResponse -> {
            synchronized (KSCallElevatorManager.class) {
                //Get Call Elevator Model
                KSCallElevator callElevator = getCallElevatorModel(beaconDataForDDE,
                        destinationFloorForDDE);

                //Keep Beacon Network Data for DD before clearing the cache
                int buildingId = beaconDataForDDE.getBuildingId();
                // Building, floor and reader ids are read from the snapshot before the fields are
                // cleared, for saving after a successful call.
                int floorId = beaconDataForDDE.getFloorId();
                int reader_id = beaconDataForDDE.getReaderId();

                // Clear Beacon network data cache
                mBeaconNetworkDataForDDE = null;
                mDestinationElevatorFloorForDDE = null; //Clear cache

                if (serviceResponse != null) {

                    if (serviceResponse.getError() == null) {
                        KSLogger.i(TAG, "initializeDDECallbackInstance", "DD Elevator called");
                        // Saved before the description request is issued and before the call
                        // result reaches KSBLEManager.
                        KSBLEElevatorUtil.saveSmartElevatorProcessReaderInfo(buildingId, floorId, reader_id);

                        //Fetch DDE Description
                        initializeDDEDescriptionCallbackInstance();
                        // The description request is issued before the call result is passed to
                        // KSBLEManager; its result comes back through its own callback.
                        KSGetDDElevatorDescriptionApi descriptionApi = new KSGetDDElevatorDescriptionApi(mDDElevatorDescriptionApiCallback);
                        descriptionApi.executeRequest();

                        //Notify Delegate method that elevator is called
                        if (callElevator.getSourceFloor() != null && callElevator.getDestinationFloor() != null) {
                            KSBLEManager.getInstance().onCallElevatorResponse(callElevator, null);
                        }
                    } else {
                        //Notify Delegate method that error is called
                        KSLogger.i(TAG, "initializeDDECallbackInstance", "DD Elevator called Error : " + serviceResponse.getError().getDescription());

                        KSError error = new KSError();
                        error.setCode(serviceResponse.getError().getCode());
                        error.setDescription(serviceResponse.getError().getDescription());

                        KSBLEManager.getInstance().onCallElevatorResponse(null, error);
                    }
                }
            }
        };
    }

    //Initialize Callback instance for DD Elevator Description
    private synchronized void initializeDDEDescriptionCallbackInstance() {
        // Captures nothing; the callback works only from the response it receives.
        mDDElevatorDescriptionApiCallback = serviceResponse -> {
            synchronized (KSCallElevatorManager.class) {
                if (serviceResponse != null) {
                    if (serviceResponse.getError() == null) {
                        KSLogger.i(TAG, "initializeDDEDescriptionCallbackInstance", "DD Elevator Description called");
                        // Relies on a successful description response being a KSCommonResponse;
                        // its data becomes the description text, while missing data or an error
                        // response leads only to a log entry.
                        KSCommonResponse commonResponseData = (KSCommonResponse) serviceResponse;
                        if (commonResponseData.getData() != null) {
                            KSDDElevatorDescription dDElevatorDescription = new KSDDElevatorDescription();
                            dDElevatorDescription.setDescription(((KSCommonResponse) serviceResponse).getData());
                            KSBLEManager.getInstance().onFetchDDElevatorDescription(dDElevatorDescription);
                        }
                    } else {
                        KSLogger.i(TAG, "initializeDDEDescriptionCallbackInstance", "DD Elevator Description called Error : " + serviceResponse.getError().getDescription());
                    }
                }
            }
        };
    }

    /**
     * With no source floor the model is returned empty, with null floors, which both callbacks
     * treat as nothing to report; mElevatorFloor must be non-null whenever a source floor exists.
     */
    private synchronized KSCallElevator getCallElevatorModel(KSBeaconNetworkData mBeaconData, KSElevatorFloor mElevatorFloor) {
        KSCallElevator callElevator = new KSCallElevator();
        if (mSourceElevatorFloor != null) {
            int sourceFloorNumber = mSourceElevatorFloor.getFloorNumber();
            int destinationFloorNumber = mElevatorFloor.getFloorNumber();
            // Direction comes from the source and destination floor numbers through
            // KSBLEElevatorUtil.
            int elevatorDirection = KSBLEElevatorUtil.getElevatorDirection(sourceFloorNumber, destinationFloorNumber);
            callElevator.setDirection(elevatorDirection);
            callElevator.setSourceFloor(mSourceElevatorFloor);
            callElevator.setDestinationFloor(mElevatorFloor);
            // The elevator type carries the beacon's reader config.
            callElevator.setElevatorType(mBeaconData.getReaderConfig());
        } else {
            KSLogger.i(TAG, "getCallElevatorModel", "Source Floor not found.");
        }
        return callElevator;
    }

    /**
     * Sets the source floor as a side effect and returns the default destination, or null when the
     * data is null, the building is unknown or no destination exists.
     */
    private KSElevatorFloor getDestinationFloor(KSBeaconNetworkData beaconNetworkData) {
        KSElevatorFloor destinationFloor = null;
        if (beaconNetworkData == null) {
            KSLogger.i(TAG, "getDestinationFloor", "Beacon Network Data is null.");
            return null;
        }
        KSLogger.i(TAG, "getDestinationFloor", MessageFormat.format("{0} - Beacon Description {1} Floor (id: {2}, number:{3})", "Type CI (Beacon)", beaconNetworkData.getDescription(), beaconNetworkData.getFloorId(), beaconNetworkData.getFloorNumber()));

        // When the building lookup fails, mSourceElevatorFloor keeps its previous value.
        KSElevatorBuilding mElevatorBuilding = KSBLEElevatorUtil.getElevatorBuildingMapWithBuildingID(beaconNetworkData.getBuildingId());
        if (mElevatorBuilding != null) {
            KSElevatorFloor mElevatorFloor = KSBLEElevatorUtil.getElevatorFloorMapWithFloorID(mElevatorBuilding, beaconNetworkData.getFloorId());
            if (mElevatorFloor != null) {
                mSourceElevatorFloor = mElevatorFloor;
                //Callback - To inform UI which floor is used as a Source floor
                KSBLEManager.getInstance().onCurrentSourceFloorFetched(mElevatorFloor);
            } else {
                //Prepare the source floor object from beacon data.
                KSElevatorFloor mElevatorFloor1 = new KSElevatorFloor();
                // This fallback floor is built from the beacon's floor id, number and label and,
                // unlike a listed floor, is not reported through onCurrentSourceFloorFetched.
                mElevatorFloor1.setFloorId(beaconNetworkData.getFloorId());
                mElevatorFloor1.setFloorNumber(beaconNetworkData.getFloorNumber());
                mElevatorFloor1.setButtonLabel(beaconNetworkData.getFloorLabel());
                mSourceElevatorFloor = mElevatorFloor1;
                KSLogger.i(TAG, "getDestinationFloor", "Current floor not found for scanned beacon in elevator floor list. Returning data from beacon object");
            }

            // Only the building id, floor id and building are set, as input for the default
            // destination lookup.
            KSReaderNetworkData readerData = new KSReaderNetworkData();
            readerData.setBuildingId(beaconNetworkData.getBuildingId());
            readerData.setFloorId(beaconNetworkData.getFloorId());
            readerData.setElevatorBuilding(mElevatorBuilding);
            destinationFloor = KSBLEElevatorUtil.getCurrentDestinationFloor(readerData);
            if (destinationFloor != null) {
                KSLogger.i(TAG, "getDestinationFloor", "Default Floor Destination Dispatch Hallway Reader is - destination floor number: " + destinationFloor.getFloorNumber() + " destination Floor Button Label : " + destinationFloor.getButtonLabel());

                //Callback - To inform UI which floor is used as a Destination floor
                KSBLEManager.getInstance().onCurrentDestinationFloorFetched(destinationFloor);
            } else {
                KSLogger.i(TAG, "getDestinationFloor", "No Default destination floor found for scanned beacon.");
            }
        } else {
            KSLogger.i(TAG, "getDestinationFloor", "Building is not found for scanned building.");
        }
        return destinationFloor;
    }
    //#endregion
}
