/*
 * Handles a discovered Feasy floor beacon. When its RSSI is -71 or stronger, it records the floor
 * in the KSBLEServiceDataModel singleton, resolves the source and default destination floors, and
 * passes a display model to KSBLEManager. It then decides how to act on that floor: call the
 * elevator API, or connect the engine to a CI hallway reader on the same floor, picked from the
 * configured reader list and the scanned Dallanex devices. Elevator calls are throttled per beacon
 * by two timestamps on its KSBeaconNetworkData, one for DD and one for non-DD calls. callElevator
 * writes them and sendDestinationFloor reads them.
 */
package com.dallanex.kastlesdk.ble.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.beacon.model.KSLastFloorDiscovered;
import com.dallanex.kastlesdk.ble.bluetooth.KSBLEDeviceProcessor;
import com.dallanex.kastlesdk.ble.elevator.KSCallElevatorManager;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.model.KSFeasyBeaconDevice;
import com.dallanex.kastlesdk.ble.util.KSBLEElevatorUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSBLEBeacon;
import com.dallanex.kastlesdk.services.api.model.response.KSBeaconFloor;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * KSFeasyBeaconDeviceProcessor implements the KSBLEDeviceProcessor.
 * It processes the discovered Feasy Beacon Device to Update View and Call Elevator API.
 */
public class KSFeasyBeaconDeviceProcessor implements KSBLEDeviceProcessor {

    /**
     * A Class object, not a string, is passed to the logger as the log source.
     */
    private static final Class<KSFeasyBeaconDeviceProcessor> TAG = KSFeasyBeaconDeviceProcessor.class;

    /**
     * It processes the KSBLEDevice of type KSFeasyBeacon to Update view and Call Elevator API.
     * It calls method to get Destination Floor, Beacon Model for View and Call sendDestinationFloor method for further process.
     * @param device : Discovered KSBLEDevice {@link KSBLEDevice}
     */
    @Override
    public void process(KSBLEDevice device) {
        // Handle Floor Beacon
        if (device instanceof KSFeasyBeaconDevice) {
            // One timestamp taken up front becomes the floor detection time.
            long currentTime = System.currentTimeMillis(); // Beacon Detected Time
            KSFeasyBeaconDevice beaconDevice = (KSFeasyBeaconDevice) device;
            // Valid RSSI for floor Beacon
            if (beaconDevice.getRssi() >= -71) {
                // Reached only for an RSSI of -71 or stronger: -70 continues, -72 is only logged.
                // The new floor record replaces the model's last discovered floor.
                KSBLEServiceDataModel bleServiceDataModel = KSBLEServiceDataModel.getInstance();
                KSLastFloorDiscovered lastFloorDiscovered = new KSLastFloorDiscovered();
                lastFloorDiscovered.setFloorID(beaconDevice.getBeaconNetworkData().getFloorId());
                lastFloorDiscovered.setBuildingID(beaconDevice.getBeaconNetworkData().getBuildingId());
                lastFloorDiscovered.setRssi(beaconDevice.getRssi());
                lastFloorDiscovered.setDetectedTime(currentTime);
                bleServiceDataModel.setLastFloorDiscovered(lastFloorDiscovered);
                // getDestinationFloor also reports the source and destination floors to
                // KSBLEManager. Its result feeds the beacon model, so it runs before
                // getBeaconModel and before the elevator or reader step.
                KSElevatorFloor elevatorFloor = getDestinationFloor(beaconDevice.getBeaconNetworkData());
                KSBLEBeacon scannedBeacon = getBeaconModel(beaconDevice.getBeaconNetworkData(), elevatorFloor); // Initialize beacon model and update the View
                KSBLEManager.getInstance().onBeaconScan(scannedBeacon);
                sendDestinationFloor(beaconDevice);
            } else {
                KSLogger.i(TAG, "process : ", "RSSI value not in range for Beacon : " + device.getRssi());
            }
        } else {
            KSLogger.i(TAG, "process: ", "Device is not supported as Feasy Beacon Device.");
        }
    }

    /**
     * It calls the elevator or connects to the CI hallway reader for the scanned Feasy Beacon Device.
     * @param beaconDevice : scanned Feasy Beacon Device (KSFeasyBeaconDevice) {@link KSFeasyBeaconDevice}
     */
    private void sendDestinationFloor(KSFeasyBeaconDevice beaconDevice) {
        // Nothing happens without network data. The building must also have an Inst subscription.
        if (null != beaconDevice && null != beaconDevice.getBeaconNetworkData()) {
            KSBeaconNetworkData beaconNetworkData = beaconDevice.getBeaconNetworkData();
            // Validating Inst Subscription for the Beacon building
            if (KSBLEServiceHelper.isInstSubscriptionAvailableForBeacon(beaconNetworkData.getBuildingId())) {
                // DD and non-DD calls use separate timestamps, chosen by the same reader-config
                // test that callElevator uses when writing them. Example: a last call at 10000 ms
                // with now at 12500 ms gives 13000 > 12500, so it returns; from 13000 ms on, the
                // call may proceed.
                if (KSBLEServiceHelper.shouldWriteIsDDEBeacon(beaconNetworkData.getReaderConfig())) {
                    if (beaconNetworkData.getDDElevatorCalledAt() + 3000 > System.currentTimeMillis()) {
                        KSLogger.i(TAG, "SendDestinationFloor", "Returning because DD Call elevator api request trying within 3 seconds again.");
                        return;
                    }
                } else {
                    if (beaconNetworkData.getElevatorCalledAt() + 3000 > System.currentTimeMillis()) {
                        KSLogger.i(TAG, "SendDestinationFloor", "Returning because NDD Call elevator api request trying within 3 seconds again.");
                        return;
                    }
                }

                // hallwayReaderActionOpenTime stays 0 without a reader; with a reader it is the
                // reader's door open time plus 8 s.
                KSReaderNetworkData readerNetworkData = getTypeCIHallwayReader(beaconDevice);
                long hallwayReaderActionOpenTime = 0;
                if (null != readerNetworkData) {
                    hallwayReaderActionOpenTime  = readerNetworkData.getDoorOpenTime() + 8000L;
                } else {
                    KSLogger.i(TAG, "sendDestinationFloor: ", "CI Hallway reader is null.");
                }
                long cCurrentTime = System.currentTimeMillis();
                // The elevator path is taken when no reader qualifies or the reader's door opened
                // less than 8 s ago. Example: door opened at 50000 ms and now is 55000 ms, so
                // 58000 > 55000 and the elevator path runs; at 58000 ms or later the reader path
                // runs instead.
                if (null == readerNetworkData || hallwayReaderActionOpenTime > cCurrentTime) {// No CI hallway reader, or it was opened within the last 8 seconds
                    if (null != readerNetworkData) {
                        KSLogger.i(TAG, "sendDestinationFloor: ", MessageFormat.format("Hallway reader open at reade ( id:{0},\n description: {1}"
                                , readerNetworkData.getReaderId()
                                , readerNetworkData.getDescription()));
                    }

                    KSLogger.i(TAG, "sendDestinationFloor: ", MessageFormat.format("No hallway reader (CI) found at floor ( id:{0},\nnumber: {1},\nlabel {2}"
                            , beaconNetworkData.getFloorId()
                            , beaconNetworkData.getFloorNumber()
                            , beaconNetworkData.getFloorLabel()));

                    // The elevator call needs a stronger signal than process does. An RSSI of -50
                    // passed the -71 filter but returns here, while -46 or stronger proceeds.
                    if (beaconDevice.getRssi() < -46) {
                        KSLogger.i(TAG, "sendDestinationFloor: ", MessageFormat.format("Beacon RSSI Value is less. Rssi :{0}", beaconDevice.getRssi()));
                        return;
                    }

                    callElevator(beaconNetworkData);
                } else {// CI hallway reader found
                    KSLogger.i(TAG, ": sendDestinationFloor", MessageFormat.format("Hallway reader (CI) found -- Reader ( id:{0} , description: {1} DbmChangedActionRssi :{2} and Beacon Rssi {3}"
                            , readerNetworkData.getReaderId()
                            , readerNetworkData.getDescription()
                            , readerNetworkData.getActionRssi()
                            , beaconDevice.getRssi()));

                    // The reader path needs a non-blank MAC address. The reader is attached to the
                    // beacon device, and that device is what connectDevice receives.
                    if (null != readerNetworkData.getReaderMacAddress() && !readerNetworkData.getReaderMacAddress().trim().isEmpty()) {
                        // set Authorized reader for Beacon Device
                        beaconDevice.setAuthorizeReader(readerNetworkData);
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // getRemoteDevice throws IllegalArgumentException for a string that is not
                        // a valid Bluetooth address; that exception is not caught in this method.
                        BluetoothDevice bleDevice = mBluetoothAdapter.getRemoteDevice(readerNetworkData.getReaderMacAddress());
                        // Device is valid
                        if (null != bleDevice) {
                            // Connect to the authorized reader
                            KSBLEServiceEngine.getInstance().connectDevice(beaconDevice);
                        }
                    } else {
                        KSLogger.i(TAG, ": sendDestinationFloor", MessageFormat.format("Reader mac address id empty -- Reader ( id:{0}, description: {1}"
                                , readerNetworkData.getReaderId()
                                , readerNetworkData.getDescription()));
                    }
                }
            } else {
                KSLogger.i(TAG, "sendDestinationFloor", "Scanned Feasy Beacon Device has not Inst subscription.");
            }
        }
    }

    /**
     * It finds the type CI Hallway reader by the Discovered Feasy Beacon Device.
     * @param beaconDevice : discovered Feasy Beacon Device (KSFeasyBeaconDevice) {@link KSFeasyBeaconDevice}
     * @return : typeCIHallwayReader from the BLE Reader List, if found any, otherwise null.
     */
    private KSReaderNetworkData getTypeCIHallwayReader(KSFeasyBeaconDevice beaconDevice) {
        // Candidates are CI hallway readers on the beacon's floor whose calibrated presence RSSI
        // the beacon meets. With the beacon at -60, a reader calibrated at -65 qualifies and one
        // at -55 does not. No candidate gives null. With candidates but no scanned readers, the
        // first candidate in list order is returned. With scanned readers, the choice comes from
        // scanned DALLANEX devices whose authorized reader is a CI hallway reader on the same
        // floor, or null if none match. In that case the presence filter only decides whether this
        // step runs.
        KSReaderNetworkData typeCIHallwayReader = null;
        List<KSReaderNetworkData> bleReaderList = KSBLEServiceDataModel.getInstance().getBLEReaderList();
        List<KSReaderNetworkData> hallwayReaders = new ArrayList<>();
        KSBeaconNetworkData beaconNetworkData = beaconDevice.getBeaconNetworkData();
        if (null != bleReaderList) {
            for (KSReaderNetworkData readerNetworkData : bleReaderList) {
                // Filtering Type CI Hallway Readers
                if (readerNetworkData.isTypeCIHallwayReader() && readerNetworkData.getFloorId() == beaconNetworkData.getFloorId()
                && beaconDevice.getRssi() >= readerNetworkData.getCalibratedPresenceRSSI()) {
                    hallwayReaders.add(readerNetworkData);
                }
            }
            if (!hallwayReaders.isEmpty()) {
                // Compiling Temporary Scanned Hallways Reader List with hallwayReaders
                List<KSBLEDevice> tempScannedDevices = new ArrayList<>();
                List<KSBLEDevice> scannedDevices = KSBLEServiceDataModel.getInstance().getScannedReaderInfoList(false);
                if (null != scannedDevices && !scannedDevices.isEmpty()){
                    // Checking scanned Dallanex Devices for CI Hallway Readers on the beacon floor
                    for(KSBLEDevice scannedDevice: scannedDevices){
                        if (scannedDevice.getDeviceType().equals("DALLANEX")
                                && null != scannedDevice.getAuthorizeReader() && scannedDevice.getAuthorizeReader().isTypeCIHallwayReader()
                                && scannedDevice.getAuthorizeReader().getFloorId() == beaconNetworkData.getFloorId()){
                            tempScannedDevices.add(scannedDevice);
                        }
                    }
                } else {
                    typeCIHallwayReader = hallwayReaders.get(0);
                }
                // Take the reader of the first sorted scanned device
                if (!tempScannedDevices.isEmpty()) {
                    // Sorting scanned devices.
                    Collections.sort(tempScannedDevices);
                    // Sorting uses KSBLEDevice's natural ordering. The authorized reader of the
                    // first device after sorting is returned.
                    KSBLEDevice scannedDevice = tempScannedDevices.get(0);
                    typeCIHallwayReader = scannedDevice.getAuthorizeReader();
                }
            }
        }
        return typeCIHallwayReader;
    }

    /**
     * A DD beacon whose reader id is 0 is not sent. After invokeCallElevator returns, the matching
     * DD or non-DD timestamp is set to now. That starts the 3 s window checked in
     * sendDestinationFloor.
     */
    private void callElevator(KSBeaconNetworkData beaconData) {

        if (null != beaconData) {

            if (KSBLEServiceHelper.shouldWriteIsDDEBeacon(beaconData.getReaderConfig())
                    && beaconData.getReaderId() == 0) {
                KSLogger.i(TAG, "callElevator", "Reader ID not found to make call for DDElevator Api.");
                return;
            }

            // Call Elevator API
            KSCallElevatorManager.getInstance().invokeCallElevator(beaconData, "FEASY BEACON");
            if (KSBLEServiceHelper.shouldWriteIsDDEBeacon(beaconData.getReaderConfig())) {
                beaconData.setDDElevatorCalledAt(System.currentTimeMillis());
            } else {
                beaconData.setElevatorCalledAt(System.currentTimeMillis());
            }
        } else {
            KSLogger.i(TAG, ": callElevator", "Beacon Data is null.");
        }
    }

    /**
     * Builds the display model. The source floor comes from the beacon data and the destination
     * from the resolved elevator floor, whose button label fills both the description and the
     * label. A null destination floor leaves the destination null.
     */
    private KSBLEBeacon getBeaconModel(KSBeaconNetworkData beaconData, KSElevatorFloor destinationFloor) {

        KSBLEBeacon bleBeacon = new KSBLEBeacon();
        bleBeacon.setReaderId(beaconData.getReaderId());
        bleBeacon.setReaderConfig(beaconData.getReaderConfig());
        bleBeacon.setDescription(beaconData.getDescription());

        KSBeaconFloor sourceFloor = new KSBeaconFloor();
        sourceFloor.setFloorId(beaconData.getFloorId());
        sourceFloor.setFloorDescription(beaconData.getFloorDescription());
        sourceFloor.setFloorLabel(beaconData.getFloorLabel());
        sourceFloor.setFloorNumber(beaconData.getFloorNumber());


        KSBeaconFloor elevatorFloor = null;
        if (null != destinationFloor) {
            elevatorFloor = new KSBeaconFloor();
            elevatorFloor.setFloorId(destinationFloor.getFloorId());
            elevatorFloor.setFloorDescription(destinationFloor.getButtonLabel());
            elevatorFloor.setFloorLabel(destinationFloor.getButtonLabel());
            elevatorFloor.setFloorNumber(destinationFloor.getFloorNumber());
        }

        bleBeacon.setBeaconSourceFloor(sourceFloor);
        bleBeacon.setBeaconDestinationFloor(elevatorFloor);
        return bleBeacon;
    }

    /**
     * Returns null when the beacon data is null, when the beacon's building has no elevator
     * building entry, or when no default destination is found. A source floor missing from the
     * elevator floor list is rebuilt from the beacon's floor id, number and label. Either way the
     * source floor is reported to KSBLEManager.
     */
    private KSElevatorFloor getDestinationFloor(KSBeaconNetworkData bleBeacon) {

        KSElevatorFloor elevatorFloor = null;

        if (null == bleBeacon) {
            KSLogger.i(TAG, " : getDestinationFloor : ", "Beacon Network Data is null.");
            return null;
        }

        KSLogger.i(TAG, " : getDestinationFloor : ", "Beacon Description : " + bleBeacon.getDescription() + "Beacon Floor id : " + bleBeacon.getFloorId() + "Beacon Floor number : " + bleBeacon.getFloorNumber());

        KSElevatorBuilding elevatorBuilding = KSBLEElevatorUtil.getElevatorBuildingMapWithBuildingID(bleBeacon.getBuildingId());
        if (null != elevatorBuilding) {

            // Getting elevator floor for the beacon floor, falling back to the beacon data
            KSElevatorFloor sourceElevatorFloor = KSBLEElevatorUtil.getElevatorFloorMapWithFloorID(elevatorBuilding, bleBeacon.getFloorId());
            if (null == sourceElevatorFloor) {
                sourceElevatorFloor = new KSElevatorFloor();
                sourceElevatorFloor.setFloorId(bleBeacon.getFloorId());
                sourceElevatorFloor.setFloorNumber(bleBeacon.getFloorNumber());
                sourceElevatorFloor.setButtonLabel(bleBeacon.getFloorLabel());
                KSLogger.i(TAG, " : getDestinationFloor : ", "Current floor not found for scanned beacon in elevator floor list. Returning data from beacon object");
            }

            // Fetched Current source floor of the Hallway
            KSBLEManager.getInstance().onCurrentSourceFloorFetched(sourceElevatorFloor);

            // A temporary reader holding only the building id, floor id and elevator building
            // serves as the lookup key for the default destination floor. It is not added to the
            // reader list.
            KSReaderNetworkData readerNetworkData = new KSReaderNetworkData();
            readerNetworkData.setBuildingId(bleBeacon.getBuildingId());
            readerNetworkData.setFloorId(bleBeacon.getFloorId());
            readerNetworkData.setElevatorBuilding(elevatorBuilding);
            // Getting Destination Floor based on the reader Info.
            elevatorFloor = KSBLEElevatorUtil.getCurrentDestinationFloor(readerNetworkData);

            // Only a destination that was found is reported to KSBLEManager.
            if (null != elevatorFloor) {
                KSLogger.i(TAG, " : getDestinationFloor : ", "Default Floor Destination Dispatch Hallway Reader is - destination floor number: " + elevatorFloor.getFloorNumber()
                        + " destination Floor Button Label : " + elevatorFloor.getButtonLabel());
                // Fetched Current Destination Floor of the Hallway
                KSBLEManager.getInstance().onCurrentDestinationFloorFetched(elevatorFloor);
            } else {
                KSLogger.i(TAG, " : getDestinationFloor : ", "No Default destination floor found for scanned beacon.");
            }
        } else {
            KSLogger.i(TAG, " : getDestinationFloor : ", "Building is not found for scanned building.");
        }

        return elevatorFloor;
    }

}
