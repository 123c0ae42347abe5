/*
 * Picks the destination floor for touchless and smart elevator readers and keeps the state that
 * choice depends on. A per-day list of "first seen floor" records is stored as JSON in app
 * preferences through a private load/save pair. saveSmartElevatorProcessReaderInfo and
 * addBLEElevatorReaderProcessInfoList write to that list, and getDefaultFloorNumber reads it. A
 * user-chosen destination floor id is also kept in preferences; when it exists in the reader's
 * building, getCurrentDestinationFloor uses it instead of the computed default. Building and floor
 * lookups read the shared lists of the KSBLEServiceDataModel singleton, and recent beacon and
 * reader discoveries from it decide which building or floor the user is in.
 */
package com.dallanex.kastlesdk.ble.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.beacon.model.KSLastFloorDiscovered;
import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEElevatorReaderProcessInfo;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holder of static helpers with no instance state; all state it touches lives in app preferences
 * or the KSBLEServiceDataModel singleton.
 */
public class KSBLEElevatorUtil {

    /**
     * Log tag for the calls that pass a null class to KSLogger; the other calls pass the class and
     * the method name instead.
     */
    private static final String TAG = KSBLEElevatorUtil.class.getSimpleName();

    public KSBLEElevatorUtil() {
    }

    /**
     * Loads the stored first-seen records. An absent or empty preference yields a new empty list.
     * A parsed result can still be null, which the callers check for.
     */
    private static ArrayList<KSBLEElevatorReaderProcessInfo> getBLEElevatorReaderProcessInfoList() {
        ArrayList<KSBLEElevatorReaderProcessInfo> bleElevatorReaderProcessInfoList =
                new ArrayList<KSBLEElevatorReaderProcessInfo>();
        String jsonString = com.dallanex.kastlesdk.storage.preference.KSAppPreference.getElevatorReaderProcessingListContent();
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // KSBLEElevatorReaderProcessInfo objects rather than untyped maps.
            final Type type = new TypeToken<ArrayList<KSBLEElevatorReaderProcessInfo>>() {
            }.getType();
            bleElevatorReaderProcessInfoList = gson
                    .fromJson(jsonString, type);
        }
        return bleElevatorReaderProcessInfoList;
    }

    /**
     * Replaces the whole stored list with the given one serialized to JSON; a null list leaves the
     * stored content untouched.
     */
    private static void saveBLEElevatorReaderProcessInfoList(ArrayList<KSBLEElevatorReaderProcessInfo> bleElevatorReaderProcessInfoList) {
        if (bleElevatorReaderProcessInfoList != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(bleElevatorReaderProcessInfoList);
            com.dallanex.kastlesdk.storage.preference.KSAppPreference.setElevatorReaderProcessingListContent(jsonStr);
        }
    }


    /**
     * Records the first floor seen in a building for today, matching an existing record through
     * the info type's equals. If the match is from the same calendar day, it is kept and the new
     * record dropped, so the earliest sighting of the day survives. If the match is from an
     * earlier day, it is removed and the new record is appended at the end. With no match, the new
     * record is simply appended. The list is saved in every case, even when unchanged.
     */
    public static void addBLEElevatorReaderProcessInfoList(KSBLEElevatorReaderProcessInfo bleElevatorReaderProcessInfo) {
        boolean isAdded = false;
        ArrayList<KSBLEElevatorReaderProcessInfo> bleElevatorReaderProcessInfoList = getBLEElevatorReaderProcessInfoList();
        if (bleElevatorReaderProcessInfoList != null && bleElevatorReaderProcessInfoList.contains(bleElevatorReaderProcessInfo)) {
            int existingReaderInfoIndex = bleElevatorReaderProcessInfoList.indexOf(bleElevatorReaderProcessInfo);
            KSBLEElevatorReaderProcessInfo reader = bleElevatorReaderProcessInfoList.get(existingReaderInfoIndex);
            // Both process times are epoch milliseconds and only the local calendar day is
            // compared, so records at 08:00 and 17:00 on the same date count as the same day.
            boolean isValidProcessInfo = isDatesAreEqual(new Date(reader.getProcessTime()), new Date(bleElevatorReaderProcessInfo.getProcessTime()));
            if (isValidProcessInfo) {
                KSLogger.i(null, TAG, "Already first seen floor entry exists for same day: Building : " + bleElevatorReaderProcessInfo.getBuildingId() +
                        " Floor : " + bleElevatorReaderProcessInfo.getFloorId());
                isAdded = false;
            } else {
                bleElevatorReaderProcessInfoList.remove(existingReaderInfoIndex);
                isAdded = true;
                KSLogger.i(null, TAG, "Already first seen floor entry exists for previous day: Building : " + bleElevatorReaderProcessInfo.getBuildingId() +
                        " Floor : " + bleElevatorReaderProcessInfo.getFloorId());
            }
        } else {
            isAdded = true;
            KSLogger.i(null, TAG, "Not exists first seen floor entry for the day: Building : " + bleElevatorReaderProcessInfo.getBuildingId() + " Floor : " + bleElevatorReaderProcessInfo.getFloorId());
        }

        // Covers stored JSON that parsed to null, so the add below has a list to append to.
        if (bleElevatorReaderProcessInfoList == null) {
            bleElevatorReaderProcessInfoList = new ArrayList<KSBLEElevatorReaderProcessInfo>();
        }
        if (isAdded) {
            bleElevatorReaderProcessInfoList.add(bleElevatorReaderProcessInfo);
        }
        saveBLEElevatorReaderProcessInfoList(bleElevatorReaderProcessInfoList);
    }


    /**
     * Returns the stored record equal to the probe, or null when the list is missing or has no
     * match. The probe from getDefaultFloorNumber carries only a building id, so a match depends
     * on how the info type's equals treats its unset fields.
     */
    private static KSBLEElevatorReaderProcessInfo getElevatorReaderProcessingInfoInstance(KSBLEElevatorReaderProcessInfo bleElevatorReaderProcessInfo) {
        KSBLEElevatorReaderProcessInfo processInfo = null;
        ArrayList<KSBLEElevatorReaderProcessInfo> bleElevatorReaderProcessInfoList = getBLEElevatorReaderProcessInfoList();
        if (bleElevatorReaderProcessInfoList != null && bleElevatorReaderProcessInfoList.contains(bleElevatorReaderProcessInfo)) {
            int existingReaderInfoIndex = bleElevatorReaderProcessInfoList.indexOf(bleElevatorReaderProcessInfo);
            processInfo = bleElevatorReaderProcessInfoList.get(existingReaderInfoIndex);
            KSLogger.i(null, TAG, "Get already first seen floor entry instance: Building : " + processInfo.getBuildingId() + " Floor : " + processInfo.getFloorId());
        }
        return processInfo;
    }


    /**
     * Chooses a destination when the user has picked none, treating the reader's floor as the
     * current floor. On the default floor, the target is today's first-seen floor; it becomes the
     * default down floor when that first-seen floor is the default floor or no record from today
     * exists. On any other floor, the target is the default floor. Example with default 10, down 1
     * and first seen today 5: a reader on 10 gives 5, and a reader on 7 gives 10. Returns null for
     * a null building, no default floor or a different building.
     */
    public static KSElevatorFloor getDefaultFloorNumber(KSReaderNetworkData readerNetworkData, KSElevatorBuilding building) {
        KSElevatorFloor elevatorFloor = null;
        // readerNetworkData must be non-null and the building must have a non-null id, since
        // equals is called on it.
        if (building != null && building.getDefaultFloor() != null && building.getBuildingId().equals(readerNetworkData.getBuildingId())) {
            String buildingIdText = String.valueOf(building.getBuildingId());
            String buttonLabel = building.getDefaultFloor().getButtonLabel();
            String floorIdText = String.valueOf(building.getDefaultFloor().getFloorId());
            KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "For Building ID: " + buildingIdText + " - Default Floor : Exists " + buttonLabel + " Floor ID : " + floorIdText);
            // Probe with only the building id set, used to look up this building's stored
            // first-seen record.
            KSBLEElevatorReaderProcessInfo bleElevatorReaderProcessInfo = new KSBLEElevatorReaderProcessInfo();
            bleElevatorReaderProcessInfo.setBuildingId(building.getBuildingId());
            KSBLEElevatorReaderProcessInfo elevatorReaderProcessingInfoInstance = getElevatorReaderProcessingInfoInstance(bleElevatorReaderProcessInfo);
            if (elevatorReaderProcessingInfoInstance != null) {
                String firstSeenFloorIdText = String.valueOf(elevatorReaderProcessingInfoInstance.getFloorId());
                String firstSeenFloorButtonLabel = elevatorReaderProcessingInfoInstance.getFloorButtonLabel();
                KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "Get Existed ElevatorReaderProcessInfo instance load from shared preference : First Seen Floor ID : " + firstSeenFloorIdText + " First Seen Floor Button Label : " + firstSeenFloorButtonLabel);
                // A stored record counts only if its process time falls on today's local date, so
                // the first-seen rule resets each day.
                boolean isValidProcessInfo = isDatesAreEqual(new Date(elevatorReaderProcessingInfoInstance.getProcessTime()), new Date(System.currentTimeMillis()));
                if (isValidProcessInfo) {
                    KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "Elevator Reader Process Info found for same day");
                    // Only a reader on the default floor uses the first-seen floor; a reader on
                    // any other floor sends the user to the default floor.
                    if (readerNetworkData.getFloorId().equals(building.getDefaultFloor().getFloorId())) {
                        // Resolves the stored floor id against the building's floor list. If that
                        // id is no longer there, the result stays null and this path applies no
                        // fallback.
                        elevatorFloor = getFloorNumberForFloorID(building, elevatorReaderProcessingInfoInstance.getFloorId());
                        if (elevatorFloor != null) {
                            // First-seen equals default here (e.g. both 10), so the target would
                            // be the current floor; the default down floor is used instead, and it
                            // may itself be null.
                            boolean conditionResult = elevatorFloor.getFloorId().equals(building.getDefaultFloor().getFloorId());
                            if (conditionResult) {
                                elevatorFloor = building.getDefaultDownFloor();
                                KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "User is on Default Floor and user default floor and first seen floor is same, so destination floor would be default down floor.");
                            } else {
                                String buttonLabelText = String.valueOf(elevatorFloor.getFloorId());
                                String floorButtonLabel = elevatorFloor.getButtonLabel();
                                KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "User is on Default Floor, so destination floor would be first seen floor - Target Floor ID: " + buttonLabelText + " Target Floor Button Label : " + floorButtonLabel);
                            }
                        }
                    } else {
                        elevatorFloor = building.getDefaultFloor();
                        String floorNumberText = String.valueOf(elevatorFloor.getFloorId());
                        String floorButtonLabel = elevatorFloor.getButtonLabel();
                        KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "User is not on default Floor, so destination floor would be default floor floor - Target Floor ID: " + floorNumberText + " Target Floor Button Label : " + floorButtonLabel);
                    }

                } else {
                    KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "elevatorReaderProcessInfo is not same day");
                    // Without a record from today, the reader's floor alone decides: the default
                    // floor gives the default down floor, and any other floor gives the default
                    // floor.
                    if (readerNetworkData.getFloorId().equals(building.getDefaultFloor().getFloorId())) {
                        elevatorFloor = building.getDefaultDownFloor();
                    } else {
                        elevatorFloor = building.getDefaultFloor();
                        String floorNumberText = String.valueOf(elevatorFloor.getFloorId());
                        String floorButtonLabel = elevatorFloor.getButtonLabel();
                        KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "User is not on default Floor, so destination floor would be default floor floor - Target Floor ID: " + floorNumberText + " Target Floor Button Label : " + floorButtonLabel);
                    }
                }
            } else {
                // Same rule as the stale-record case, because this building has no stored record
                // at all.
                KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "No Any Elevator Reader Processed found.");
                if (readerNetworkData.getFloorId().equals(building.getDefaultFloor().getFloorId())) {
                    elevatorFloor = building.getDefaultDownFloor();
                } else {
                    elevatorFloor = building.getDefaultFloor();
                    String floorNumberText = String.valueOf(elevatorFloor.getFloorId());
                    String floorButtonLabel = elevatorFloor.getButtonLabel();
                    KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "User is not on default Floor, so destination floor would be default floor floor - Target Floor ID: " + floorNumberText + " Target Floor Button Label : " + floorButtonLabel);
                }
            }
            // Only a reader on the default floor can leave the result null, through a missing down
            // floor or an unknown first-seen id. This step only logs that case; null is still
            // returned.
            if (readerNetworkData.getFloorId().equals(building.getDefaultFloor().getFloorId())) {
                if (elevatorFloor == null) {
                    KSLogger.i(KSBLEElevatorUtil.class, "getDefaultFloorNumber", "Both First Seen Floor and Default Down Floor does not exist.");
                }
            }
        }
        return elevatorFloor;
    }

    /**
     * Linear search of the building's floor list by id using equals, returning the first match.
     * Returns null when the building, the id or the list is null, or no floor matches. Each listed
     * floor needs a non-null id.
     */
    public static KSElevatorFloor getFloorNumberForFloorID(KSElevatorBuilding building, Integer floorId) {
        if (building != null && floorId != null) {
            List<KSElevatorFloor> floorArrayList = building.getElevatorFloorList();
            if (floorArrayList != null) {
                for (KSElevatorFloor elevatorFloor : floorArrayList) {
                    if (elevatorFloor.getFloorId().equals(floorId)) {
                        return elevatorFloor;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Formats both instants as yyyyMMdd in the default time zone and compares the text. So 23:59
     * and 00:01 the next day are different days, although only two minutes apart. A new formatter
     * per call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    private static boolean isDatesAreEqual(Date firstDate, Date secondDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String firstDateStr = dateFormat.format(firstDate);
        String secondDateStr = dateFormat.format(secondDate);
        return firstDateStr.equals(secondDateStr);
    }
    /**
     * Stores a user-chosen destination only if its id occurs in some building's floor list in the
     * data model. The match is by floor id alone, across all buildings. On success the id goes to
     * preferences and KSBLEManager is told the new current destination. The method is static
     * synchronized, so it shares the class lock with the get and remove methods.
     */
    public static synchronized void saveSelectedDestinationFloor(KSElevatorFloor selectedFloor) {
        if (selectedFloor != null && selectedFloor.getFloorId() != null) {
            String floorNumber = selectedFloor.getButtonLabel();
            String floorId = String.valueOf(selectedFloor.getFloorId());
            KSLogger.i(null, TAG, "Saving User Selected floor - " + floorNumber + " - " + floorId);
            // The building list is used without a null check, so the data model must supply a
            // list; if that list is empty, nothing is saved.
            List<KSElevatorBuilding> elevatorBuildings = KSBLEServiceDataModel.getInstance().getElevatorBuildingList();
            String buildingSizeText = String.valueOf(elevatorBuildings.size());
            KSLogger.d(null, TAG, "Buildings List Size : " + buildingSizeText);
            boolean isFloorExist = false;
            if (elevatorBuildings.size() > 0) {
                for (KSElevatorBuilding elevatorBuilding : elevatorBuildings) {
                    List<KSElevatorFloor> elevatorFloors = elevatorBuilding.getElevatorFloorList();
                    if (elevatorFloors != null && elevatorFloors.size() > 0) {
                        for (KSElevatorFloor elevatorFloor : elevatorFloors) {
                            if (elevatorFloor.getFloorId().equals(selectedFloor.getFloorId())) {
                                isFloorExist = true;
                                KSLogger.d(null, TAG, "Saving User Selected floor - Floor Matched");
                                break;
                            }
                        }
                    }
                    // The inner break leaves only the floor loop, so this second check is what
                    // stops the scan of further buildings.
                    if (isFloorExist) {
                        break;
                    }
                }
            }
            // An unknown floor id is dropped, apart from the earlier log line, and any previously
            // saved choice stays in place.
            if (isFloorExist) {
                floorNumber = selectedFloor.getButtonLabel();
                floorId = String.valueOf(selectedFloor.getFloorId());
                KSLogger.i(null, TAG, "Saved User Selected floor - " + floorNumber + " - " + floorId);
                KSAppPreference.saveSelectedDestinationFloorId(selectedFloor.getFloorId());
                KSBLEManager.getInstance().onCurrentDestinationFloorFetched(selectedFloor);
            }
        }
    }

    /**
     * Returns the saved choice only if its id exists in the selected reader's own building. A
     * choice made for another building yields null, so getCurrentDestinationFloor falls back to
     * the default rule.
     */
    public static synchronized KSElevatorFloor getSelectedDestinationFloor(KSReaderNetworkData selectedReader) {
        KSElevatorFloor destinationFloor = null;
        Integer floorId = KSAppPreference.getSelectedDestinationFloorId();
        String floorIdText = String.valueOf(floorId);
        KSLogger.i(KSBLEElevatorUtil.class, "getSelectedDestinationFloor", "Got User Selected Floor id from preference - " + floorIdText);
        // Zero means no saved choice; the Integer is unboxed for this comparison.
        if (floorId != 0) {
            KSElevatorBuilding elevatorBuilding = selectedReader.getElevatorBuilding();
            if (elevatorBuilding != null) {
                List<KSElevatorFloor> floors = elevatorBuilding.getElevatorFloorList();
                if (floors != null && floors.size() > 0) {
                    for (KSElevatorFloor floor : floors) {
                        if (floor.getFloorId().equals(floorId)) {
                            destinationFloor = floor;
                            KSLogger.i(KSBLEElevatorUtil.class, "getSelectedDestinationFloor", "Got matching elevator floor with save floor id");
                            break;
                        }
                    }
                }
            }
        }
        return destinationFloor;
    }

    /**
     * Clears the saved choice, so the next getCurrentDestinationFloor falls back to
     * getDefaultFloorNumber.
     */
    public static synchronized void removeSelectedDestinationFloorId() {
        com.dallanex.kastlesdk.storage.preference.KSAppPreference.clearSelectedDestinationFloorId();
        KSLogger.i(null, TAG, "Clear user selected floor");
    }

    /**
     * A valid user choice takes priority. Only when it is absent, or not in this reader's
     * building, does the first-seen and default-floor rule run on the reader's own floor and
     * building.
     */
    public static KSElevatorFloor getCurrentDestinationFloor(KSReaderNetworkData selectedReader) {
        KSElevatorFloor floor = getSelectedDestinationFloor(selectedReader);
        if (floor != null) {
            String floorButtonLabelText = floor.getButtonLabel();
            KSLogger.i(KSBLEElevatorUtil.class, "getCurrentDestinationFloor", "Selected Destination Floor - " + floorButtonLabelText);
        }
        if (floor == null) {
            floor = getDefaultFloorNumber(selectedReader, selectedReader.getElevatorBuilding());
            if (floor != null) {
                String floorButtonLabelText = floor.getButtonLabel();
                KSLogger.i(KSBLEElevatorUtil.class, "getCurrentDestinationFloor", "Possible Destination Floor - " + floorButtonLabelText);
            }
        }
        return floor;
    }

    /**
     * True only when the device has an authorize reader that both supports touchless elevators for
     * its building and is a smart elevator reader. The device itself must not be null.
     */
    public static boolean isReaderTouchLessElevatorAndSmartElevatorReader(KSBLEDallanexDevice dallanexDevice) {
        boolean isReaderTouchLessElevatorAndSmartElevatorReader = false;
        if (dallanexDevice.getAuthorizeReader() != null && dallanexDevice.getAuthorizeReader().isTouchlessElevatorSupportedForBuilding()
                && dallanexDevice.getAuthorizeReader().isSmartElevatorReader()) {
            isReaderTouchLessElevatorAndSmartElevatorReader = true;
        }
        return isReaderTouchLessElevatorAndSmartElevatorReader;
    }

    /**
     * Finds a building in the data model by id using a probe with only the id set, so indexOf
     * relies on KSElevatorBuilding's equals. Returns null for a null or empty list or when nothing
     * matches.
     */
    public static KSElevatorBuilding getElevatorBuildingMapWithBuildingID(int buildingID) {
        KSElevatorBuilding mBuilding = null;
        KSBLEServiceDataModel mKSServiceDataModel = KSBLEServiceDataModel.getInstance();
        if (mKSServiceDataModel.getElevatorBuildingList() != null && !mKSServiceDataModel.getElevatorBuildingList().isEmpty()) {
            final KSElevatorBuilding kb = new KSElevatorBuilding();
            kb.setBuildingId(buildingID);
            int imdex = mKSServiceDataModel.getElevatorBuildingList().indexOf(kb);
            if (imdex != -1) {
                mBuilding = mKSServiceDataModel.getElevatorBuildingList().get(imdex);
            }
        }
        return mBuilding;
    }

    /**
     * Like getFloorNumberForFloorID, but takes a primitive id and requires a non-null building;
     * each floor's id is unboxed for the == comparison.
     */
    public static KSElevatorFloor getElevatorFloorMapWithFloorID(KSElevatorBuilding kastlebuilding, int elevatorFloorID) {
        List<KSElevatorFloor> allFloorArrayList = kastlebuilding.getElevatorFloorList();
        if (allFloorArrayList != null && !allFloorArrayList.isEmpty()) {
            for (KSElevatorFloor elevatorFloor : allFloorArrayList) {
                if (elevatorFloor.getFloorId() == elevatorFloorID) {
                    return elevatorFloor;
                }
            }
        }
        return null;
    }

    /**
     * Returns the floor list of the building the user is most likely in. First, a non-zero
     * readerID is mapped to its building through the data model's reader list. Failing that, the
     * building comes from the more recent of the last beacon floor and the last reader scan.
     * Failing that, the floors of the building flagged as default are used. The result is an empty
     * list when no building is found, and null when the found building has no floor list.
     */
    public static List<KSElevatorFloor> getElevatorFloorsList(int readerID) {
        List<KSElevatorFloor> allFloorArrayList = new ArrayList<KSElevatorFloor>();
        KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();
        List<KSElevatorBuilding> elevatorBuildingArrayList = dataModel.getElevatorBuildingList();

        int buildingIdFound = 0;
        if (readerID != 0) {
            KSLogger.i(null, TAG, "getElevatorFloorsList : Reader Id passed by client: " + readerID);
            List<KSReaderNetworkData> bleReaderList = dataModel.getBLEReaderList();
            if (bleReaderList != null && !bleReaderList.isEmpty()) {
                final KSReaderNetworkData bleReaderData = new KSReaderNetworkData();
                bleReaderData.setReaderId(readerID);
                // indexOf relies on KSReaderNetworkData's equals, since the probe has only the
                // reader id set.
                int readerIndex = bleReaderList.indexOf(bleReaderData);

                if (readerIndex != -1) {
                    buildingIdFound = bleReaderList.get(readerIndex).getBuildingId();
                }
            } else {
                // Logged only when the reader list is null or empty. An id missing from a
                // non-empty list falls through silently to the fallbacks below.
                KSLogger.i(null, TAG, "getElevatorFloorsList : Reader not found for readerID : " + readerID);
            }
        }

        if (buildingIdFound == 0) {
            KSLastFloorDiscovered mLastFloorDiscovered = dataModel.getLastFloorDiscovered();
            Integer readerBuildingID = dataModel.getLastScanReaderBuildingId();
            long readerDiscoverTime = dataModel.getLastReaderScanTime();
            if (mLastFloorDiscovered != null && readerBuildingID != null) {
                long currentTime = System.currentTimeMillis();
                // Ages in milliseconds of the last beacon floor sighting and of the last reader
                // scan. Example: a beacon seen 30000 ms ago and a reader 5000 ms ago give the
                // reader's building; equal ages pick the beacon.
                long bleTimeStamp = currentTime - mLastFloorDiscovered.getDetectedTime();
                long readerTimeStamp = currentTime - readerDiscoverTime;
                // Prefer whichever source was seen most recently
                if (bleTimeStamp > readerTimeStamp) {
                    buildingIdFound = readerBuildingID;
                } else {
                    buildingIdFound = mLastFloorDiscovered.getBuildingID();
                }
            } else if (readerBuildingID != null) {
                buildingIdFound = readerBuildingID;
            } else if (mLastFloorDiscovered != null) {
                buildingIdFound = mLastFloorDiscovered.getBuildingID();
            }
        }

        // A found id with no matching building in the data model leaves the initial empty list.
        if (buildingIdFound != 0) {
            KSLogger.i(null, TAG, "getElevatorFloorsList : Building Id : " + buildingIdFound);
            KSElevatorBuilding mBuilding = getElevatorBuildingMapWithBuildingID(buildingIdFound);
            if (mBuilding != null) {
                allFloorArrayList = mBuilding.getElevatorFloorList();
            }
        } else {
            KSLogger.i(null, TAG, "getElevatorFloorsList : buildingId not found for beacon nor reader.");
            KSLogger.i(null, TAG, "getElevatorFloorsList : Looking for Default building data.");
            if (elevatorBuildingArrayList != null && !elevatorBuildingArrayList.isEmpty()) {
                // The loop has no break, so if more than one building is flagged as default, the
                // last one in the list wins.
                for (KSElevatorBuilding buildingInfo : elevatorBuildingArrayList) {
                    if (buildingInfo.isDefaultBuilding()) {
                        allFloorArrayList = buildingInfo.getElevatorFloorList();
                    }
                }
            } else {
                KSLogger.i(null, TAG, "getElevatorFloorsList : Default building data not found.");
            }
        }
        if (allFloorArrayList == null) {
            KSLogger.i(null, TAG, "getElevatorFloorsList : Elevator Floors data not found.");
        }
        return allFloorArrayList;
    }

    /**
     * Builds a first-seen record stamped with the current time. When the data model knows the
     * building and floor, the record also gets the floor's button label; otherwise the label stays
     * unset. The record then goes through addBLEElevatorReaderProcessInfoList, so only the first
     * matching record each day is kept.
     */
    public static void saveSmartElevatorProcessReaderInfo(Integer buildingId, Integer floorId, Integer readerId) {
        KSBLEElevatorReaderProcessInfo bleElevatorReaderProcessInfo = new KSBLEElevatorReaderProcessInfo();
        bleElevatorReaderProcessInfo.setBuildingId(buildingId);
        bleElevatorReaderProcessInfo.setFloorId(floorId);
        bleElevatorReaderProcessInfo.setReaderId(readerId);
        long currentTime = System.currentTimeMillis();
        bleElevatorReaderProcessInfo.setProcessTime(currentTime);
        // getElevatorBuildingMapWithBuildingID takes an int, so buildingId is unboxed and must not
        // be null.
        KSElevatorBuilding kastlebuilding = getElevatorBuildingMapWithBuildingID(buildingId);
        KSElevatorFloor dallanexFloor = getFloorNumberForFloorID(kastlebuilding, floorId);
        if (dallanexFloor != null) {
            bleElevatorReaderProcessInfo.setFloorButtonLabel(dallanexFloor.getButtonLabel());
        }
        KSBLEElevatorUtil.addBLEElevatorReaderProcessInfoList(bleElevatorReaderProcessInfo);
    }

    /**
     * Finds the destination for an in-car reader from the most recent discovered floor. A floor
     * found by a reader in the last minute is preferred over one found by a beacon. The chosen
     * floor and building are written into inCarReader, which is changed in place, and then the
     * default-floor rule runs on it. Returns null when there is no recent floor with a positive
     * id.
     */
    public static KSElevatorFloor getDestinationFloorForInCarReader(KSReaderNetworkData inCarReader) {
        KSLastFloorDiscovered lastFloorDiscovered = KSBLEServiceDataModel.getInstance().getLastFloorDiscovered();
        KSLastFloorDiscovered lastReaderFloorDiscovered = KSBLEServiceDataModel.getInstance().getLastReaderFloorDiscovered();
        KSLastFloorDiscovered selectedFloor = null;

        KSElevatorFloor destinationFloor = null;
        // A discovered floor is only used if it was seen within the last minute
        if (lastReaderFloorDiscovered != null && (lastReaderFloorDiscovered.getDetectedTime() + 60000L > System.currentTimeMillis())) {
            selectedFloor = lastReaderFloorDiscovered;
            String pattern = "Last discovered reader floor is - {0} -({1})";
            Object[] params = {selectedFloor.getFloorID(), selectedFloor.getDetectedTime()};
            String text = MessageFormat.format(pattern, params);
            KSLogger.i(KSBLEElevatorUtil.class, "getDestinationFloorForInCarReader", text);
        } else if (lastFloorDiscovered != null && (lastFloorDiscovered.getDetectedTime() + 60000L > System.currentTimeMillis())) {
            selectedFloor = lastFloorDiscovered;
            String pattern = "Last discovered Beacon floor is - {0} -({1})";
            Object[] params = {selectedFloor.getFloorID(), selectedFloor.getDetectedTime()};
            String text = MessageFormat.format(pattern, params);
            KSLogger.i(KSBLEElevatorUtil.class, "getDestinationFloorForInCarReader", text);
        }
        // A floor id of zero or less counts as unknown and leaves the destination null.
        if (selectedFloor != null && selectedFloor.getFloorID() > 0) {
            KSLogger.i(KSBLEElevatorUtil.class, "getDestinationFloorForInCarReader", "last floor found , replacing floor id and building id.");
            inCarReader.setFloorId(selectedFloor.getFloorID());
            inCarReader.setBuildingId(selectedFloor.getBuildingID());
            KSElevatorBuilding kastlebuilding = getElevatorBuildingMapWithBuildingID(selectedFloor.getBuildingID());
            // If the data model does not know the discovered building, the reader keeps its
            // previous building object. getDefaultFloorNumber then returns null unless that
            // object's id equals the new building id.
            if (kastlebuilding != null) {
                inCarReader.setElevatorBuilding(kastlebuilding);
            }
            destinationFloor = getDefaultFloorNumber(inCarReader, inCarReader.getElevatorBuilding());
        }
        if (destinationFloor != null) {
            // Logs the floor number, not the floor id that the rest of the class compares on.
            String floorNumberText = String.valueOf(destinationFloor.getFloorNumber());
            String floorButtonLabel = destinationFloor.getButtonLabel();
            KSLogger.i(KSBLEElevatorUtil.class, "getDestinationFloorForInCarReader", "Default Floor For In Car Reader is - destination floor number: " + floorNumberText + " destination Floor Button Label : " + floorButtonLabel);
        } else {
            KSLogger.i(KSBLEElevatorUtil.class, "getDestinationFloorForInCarReader", "Default Floor For In Car Reader found null.");
        }

        return destinationFloor;
    }

    /**
     * Method to find elevator direction.
     * @param destinationFloorNumber destination floor number
     * @param currentFloorNumber current floor number
     * @return 1 for UP, 2 for DOWN
     */
    public static int getElevatorDirection(int destinationFloorNumber, int currentFloorNumber) {
        int elevatorDirection;
        // Equal floors count as DOWN: destination 3 from current 3 gives 2, as does 2 from 5. Only
        // a higher destination, such as 7 from 5, gives 1.
        if (destinationFloorNumber > currentFloorNumber) {
            elevatorDirection = 1;
        } else {
            elevatorDirection = 2;
        }
        return elevatorDirection;
    }
}
