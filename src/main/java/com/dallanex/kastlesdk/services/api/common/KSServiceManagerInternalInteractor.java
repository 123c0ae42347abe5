/*
 * Declares the network calls the SDK makes for itself. Each returns nothing and takes a
 * KSServiceCallback, so a caller learns the outcome only through that callback. Five calls take no
 * request object, so what they send depends wholly on state the implementation already holds. The
 * rest take a request or model object that the caller must fill first. The interface itself fixes
 * no order between calls.
 */
package com.dallanex.kastlesdk.services.api.common;

import com.dallanex.kastlesdk.services.api.model.networkrequest.KSAuditLockDataRequest;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSOfflineLockNetworkRequest;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSTelmetiaKeyRequest;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSTelmetiaLockTourRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSBuildingEntryExit;
import com.dallanex.kastlesdk.services.api.model.request.KSReportOfflineAccessData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

import java.util.List;

/**
 * The service calls the SDK makes for itself (readers, device id, building entry and exit,
 * heartbeat, offline locks, elevators); each reports through the callback.
 */
public interface KSServiceManagerInternalInteractor {

    void authorizedReaders(KSServiceCallback callback);

    void updateDeviceId(KSServiceCallback callback);

    void buildingEntryExit(KSBuildingEntryExit buildingEntryExit, KSServiceCallback callback);

    /**
     * Batch form of buildingEntryExit: the whole list travels with a single callback object
     * instead of one callback per entry.
     */
    void buildingEntryExitList(List<KSBuildingEntryExit> list, KSServiceCallback callback);

    void setAppAwake(KSServiceCallback callback);

    void nonBleReaders(KSServiceCallback callback);

    void bleHeartBeat(KSServiceCallback callback);

    void reportOfflineAccess(KSReportOfflineAccessData reportOfflineAccessData, KSServiceCallback callback);

    void offlineLockInfo(KSOfflineLockNetworkRequest offlineLockNetworkRequest, KSServiceCallback callback);

    void telmetiaLockTour(KSTelmetiaLockTourRequest telmetiaLockTourRequest, KSServiceCallback callback);

    void telmetiaKey(KSTelmetiaKeyRequest telmetiaKeyRequest, KSServiceCallback callback);

    void pushAuditLockData(KSAuditLockDataRequest data, KSServiceCallback callback);

    /**
     * Needs both a beacon of the type the beacon description reply lists and the target floor, of
     * the same KSElevatorFloor type that KSCallElevator uses for its source and destination.
     */
    void callElevator(KSBeaconNetworkData beaconNetworkData, KSElevatorFloor elevatorFloor, KSServiceCallback callback);
}
