/*
 * Routes each SDK service call to its own request class. Every method builds a new request object
 * from its arguments and the caller's KSServiceCallback, then starts it, so results come back
 * through that callback rather than as return values. The class holds no fields, so calls share no
 * state here and may arrive in any order; any sequence a server flow needs is the caller's to
 * keep. Most requests start through executeRequest and a few through execute, and only the remote
 * unlock runs on a new thread of its own. The one synchronous method answers from stored
 * preferences without any request.
 */
package com.dallanex.kastlesdk.services.api.common;

import com.dallanex.kastlesdk.KSServiceManagerInteractor;
import com.dallanex.kastlesdk.services.api.KSAdvanceSettingApi;
import com.dallanex.kastlesdk.services.api.KSTelmetiaKeyApi;
import com.dallanex.kastlesdk.services.api.KSTelmetiaLockTourApi;
import com.dallanex.kastlesdk.services.api.KSAttestHealthStatusAPI;
import com.dallanex.kastlesdk.services.api.KSAuditLockdataApi;
import com.dallanex.kastlesdk.services.api.KSAuthorizedReadersApi;
import com.dallanex.kastlesdk.services.api.KSBLEHeartbeatApi;
import com.dallanex.kastlesdk.services.api.KSBuildingEntryExitApi;
import com.dallanex.kastlesdk.services.api.KSBuildingEntryExitListApi;
import com.dallanex.kastlesdk.services.api.KSCallElevatorApi;
import com.dallanex.kastlesdk.services.api.KSCreateDigitalCardApi;
import com.dallanex.kastlesdk.services.api.KSDeviceInformationAPI;
import com.dallanex.kastlesdk.services.api.KSFetchDigitalKeysApi;
import com.dallanex.kastlesdk.services.api.KSFetchRemoteReaders;
import com.dallanex.kastlesdk.services.api.KSFetchZoneDetailsAPI;
import com.dallanex.kastlesdk.services.api.KSGenerateTempPinApi;
import com.dallanex.kastlesdk.services.api.KSGetAppPreferenceApi;
import com.dallanex.kastlesdk.services.api.KSGetElevatorPreferencesApi;
import com.dallanex.kastlesdk.services.api.KSNonBleReadersApi;
import com.dallanex.kastlesdk.services.api.KSOfflineLockInfoApi;
import com.dallanex.kastlesdk.services.api.KSRefreshReadersAPI;
import com.dallanex.kastlesdk.services.api.KSRegisterUserWithOutPinApi;
import com.dallanex.kastlesdk.services.api.KSRegisterUserWithPinApi;
import com.dallanex.kastlesdk.services.api.KSRemoteUnlockApi;
import com.dallanex.kastlesdk.services.api.KSReportOfflineAccessApi;
import com.dallanex.kastlesdk.services.api.KSSetAwakeAppApi;
import com.dallanex.kastlesdk.services.api.KSSetElevatorPreferencesApi;
import com.dallanex.kastlesdk.services.api.KSSetUserSettingApi;
import com.dallanex.kastlesdk.services.api.KSUnregisterUserAPI;
import com.dallanex.kastlesdk.services.api.KSUpdateDeviceIdApi;
import com.dallanex.kastlesdk.services.api.KSValidateUserApi;
import com.dallanex.kastlesdk.services.api.KSValidateUserTokenAPI;
import com.dallanex.kastlesdk.services.api.KSZoneSettingPreferenceAPI;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSTelmetiaKeyRequest;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSTelmetiaLockTourRequest;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSAuditLockDataRequest;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSCreateDigitalCardNetworkRequest;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSOfflineLockNetworkRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSAttestHealthModel;
import com.dallanex.kastlesdk.services.api.model.request.KSBuildingEntryExit;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithOutPin;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithPin;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;
import com.dallanex.kastlesdk.services.api.model.request.KSReportOfflineAccessData;
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser;
import com.dallanex.kastlesdk.services.api.model.request.KSZoneSettingsModel;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserSettingModel;

import java.util.List;

/**
 * Serves both the public interactor and the internal one from a single object with no state, so
 * one shared instance and many separate instances behave the same.
 */
public class KSServiceManagerImplementor implements KSServiceManagerInteractor, KSServiceManagerInternalInteractor {

    @Override
    public void validateUser(KSValidateUser validateUser, KSServiceCallback serviceCallback) {
        // Arguments go through unchanged and nothing is null-checked here; any validation of the
        // user data happens inside the request class or not at all.
        new KSValidateUserApi(validateUser, serviceCallback).executeRequest();
    }

    @Override
    public void refreshReaderData(KSServiceCallback serviceCallback) {
        new KSRefreshReadersAPI(serviceCallback).executeRequest();
    }

    @Override
    public void registerUserWithPin(KSRegisterUserWithPin registerUserWitPin, KSServiceCallback serviceCallback) {
        new KSRegisterUserWithPinApi(registerUserWitPin, serviceCallback).executeRequest();
    }

    @Override
    public void authorizedReaders(KSServiceCallback serviceCallback) {
        new KSAuthorizedReadersApi(serviceCallback).executeRequest();
    }

    @Override
    public void updateDeviceId(KSServiceCallback serviceCallback) {
        new KSUpdateDeviceIdApi(serviceCallback).executeRequest();
    }

    @Override
    public void buildingEntryExit(KSBuildingEntryExit buildingEntryExit, KSServiceCallback serviceCallback) {
        // Sends a single entry or exit record; the list variant below is the one to use for
        // several records.
        new KSBuildingEntryExitApi(buildingEntryExit, serviceCallback).executeRequest();
    }

    @Override
    public void buildingEntryExitList(List<KSBuildingEntryExit> list, KSServiceCallback serviceCallback) {
        // The list is handed over as given, empty or not, and is neither split, filtered nor
        // copied by this method.
        new KSBuildingEntryExitListApi(list, serviceCallback).executeRequest();
    }

    @Override
    public void getAppPreferences(KSServiceCallback serviceCallback) {
        // The second constructor argument is fixed to true for every call made through here, so
        // callers of this method cannot pick another value.
        new KSGetAppPreferenceApi(serviceCallback, true).executeRequest();
    }

    @Override
    public void saveUserSetting(KSUserSettingModel settingModel, KSServiceCallback serviceCallback) {
        new KSSetUserSettingApi(settingModel, serviceCallback).executeRequest();
    }

    @Override
    public void setAppAwake(KSServiceCallback serviceCallback) {
        new KSSetAwakeAppApi(serviceCallback).executeRequest();
    }

    /**
     * This still forwards to the without-pin registration request despite the deprecation marker,
     * so existing callers keep getting a request; registerUserWithPin is the registration path not
     * marked deprecated.
     */
    @Override
    @Deprecated
    public void registerUserWithoutPin(KSRegisterUserWithOutPin registerUserWitPin, KSServiceCallback serviceCallback) {
        new KSRegisterUserWithOutPinApi(registerUserWitPin, serviceCallback).executeRequest();
    }




    @Override
    public void nonBleReaders(KSServiceCallback serviceCallback) {
        new KSNonBleReadersApi(serviceCallback).executeRequest();
    }

    @Override
    public void remoteUnlock(KSRemoteUnlock remoteUnlock, KSServiceCallback serviceCallback) {
        // The request is built and run on a newly started thread, so this method returns before
        // executeRequest is even called and the callback fires later. Each call starts its own
        // thread with no pooling or limit, so two quick unlock calls run at the same time.
        new Thread(() -> new KSRemoteUnlockApi(remoteUnlock, serviceCallback).executeRequest()).start();
    }

    @Override
    public void fetchRemoteReader(KSServiceCallback serviceCallback) {
        // This request starts through execute rather than executeRequest. The elevator-preference
        // and zone-detail fetches below do the same, so when editing, keep whichever start method
        // each class exposes.
        new KSFetchRemoteReaders(serviceCallback).execute();
    }

    @Override
    public void generateTempPin(KSServiceCallback serviceCallback) {
        new KSGenerateTempPinApi(serviceCallback).executeRequest();
    }

    @Override
    public void saveAdvanceSetting(KSAdvanceSettingModel advanceSettingModel, KSServiceCallback serviceCallback) {
        new KSAdvanceSettingApi(advanceSettingModel, serviceCallback).executeRequest();
    }

    @Override
    public void bleHeartBeat(KSServiceCallback serviceCallback) {
        new KSBLEHeartbeatApi(serviceCallback).executeRequest();
    }

    @Override
    public void reportOfflineAccess(KSReportOfflineAccessData reportOfflineAccessData, KSServiceCallback serviceCallback) {
        // This constructor takes the callback first and the data second, the reverse of the order
        // used by the other request classes here.
        new KSReportOfflineAccessApi(serviceCallback, reportOfflineAccessData).executeRequest();
    }

    @Override
    public void offlineLockInfo(KSOfflineLockNetworkRequest offlineLockNetworkRequest, KSServiceCallback serviceCallback) {
        // The offline lock request object is passed through unchanged; shaping it is left to the
        // caller.
        new KSOfflineLockInfoApi(offlineLockNetworkRequest, serviceCallback).executeRequest();
    }

    @Override
    public void telmetiaLockTour(KSTelmetiaLockTourRequest telmetiaLockTourRequest, KSServiceCallback serviceCallback) {
        new KSTelmetiaLockTourApi(telmetiaLockTourRequest, serviceCallback).executeRequest();
    }

    @Override
    public void telmetiaKey(KSTelmetiaKeyRequest telmetiaKeyRequest, KSServiceCallback serviceCallback) {
        new KSTelmetiaKeyApi(telmetiaKeyRequest, serviceCallback).executeRequest();
    }


    @Override
    public void pushAuditLockData(KSAuditLockDataRequest data, KSServiceCallback serviceCallback) {
        // The audit payload is forwarded unchanged, and success or failure reaches the caller only
        // through serviceCallback.
        new KSAuditLockdataApi(data, serviceCallback).executeRequest();
    }

    @Override
    public void validateAuthorizedUser(KSServiceCallback serviceCallback) {
        // The current user is checked through the token-validation request, not the
        // KSValidateUserApi that validateUser uses, and this method takes no user data.
        new KSValidateUserTokenAPI(serviceCallback).executeRequest();
    }

    @Override
    public void unregisterUser(KSServiceCallback serviceCallback){
        // No user data is passed in; the request is built from the callback alone.
        new KSUnregisterUserAPI(serviceCallback).executeRequest();
    }


    //----------------- Start Work For Smart Elevator------------------------
    @Override
    public void getElevatorFloorPreferences(KSServiceCallback serviceCallback){
        // Like the other elevator and zone fetches, this starts through execute, not
        // executeRequest.
        new KSGetElevatorPreferencesApi(serviceCallback).execute();
    }

    @Override
    public void saveElevatorFloorPreferences(KSElevatorBuilding building ,KSElevatorFloor floor, KSServiceCallback serviceCallback){
        // Building and floor travel together in one request, and neither is checked against the
        // other here.
        new KSSetElevatorPreferencesApi(building,floor,serviceCallback).execute();
    }
    //----------------- End Work For Smart Elevator------------------------

    @Override
    public void attestHealthStatus(KSAttestHealthModel attestHealthModel, KSServiceCallback serviceCallback) {
        // The health attestation model goes to its request unchanged, and the outcome arrives
        // through the callback.
        new KSAttestHealthStatusAPI(attestHealthModel, serviceCallback).executeRequest();
    }

    /*------------Fetch Zone Details(ZoneLocking)---------*/
    @Override
    public void fetchZoneDetails(KSServiceCallback serviceCallback) {
        new KSFetchZoneDetailsAPI(serviceCallback).execute();
    }

    @Override
    public void makeZoneAsFavorite(KSZoneSettingsModel zoneSettingsModel, KSServiceCallback serviceCallback) {
        // Marking a zone as a favourite uses the zone-setting request and starts through
        // executeRequest, unlike the zone-detail fetch just above, which uses execute.
        new KSZoneSettingPreferenceAPI(zoneSettingsModel, serviceCallback).executeRequest();
    }
    /*------------Fetch Zone Details(ZoneLocking)---------*/


    @Override
    public void callElevator(KSBeaconNetworkData beaconNetworkData, KSElevatorFloor elevatorFloor, KSServiceCallback serviceCallback) {
        // Beacon data and the target floor go into one elevator-call request, so the caller must
        // have both in hand before calling.
        new KSCallElevatorApi(beaconNetworkData, elevatorFloor, serviceCallback).executeRequest();
    }

    @Override
    public void fetchDigitalKeysList(KSServiceCallback serviceCallback) {
        // The digital key list comes back only through the callback; nothing is cached here.
        new KSFetchDigitalKeysApi(serviceCallback).executeRequest();
    }

    @Override
    public void callOperationCenter(KSServiceCallback serviceCallback) {
        // Despite the method's name, the request sent here is built by the device-information
        // request class.
        new KSDeviceInformationAPI(serviceCallback).executeRequest();
    }

    @Override
    public boolean isBLEUser() {
        // The only method that returns its result directly. It reads the stored BLE flag from
        // KSAppPreference on the calling thread, makes no request and never invokes a callback, so
        // the answer reflects whatever value was last saved.
        return KSAppPreference.getIsBLEEnabled();
    }

    @Override
    public void createDigitalCard(KSCreateDigitalCardNetworkRequest createDigitalCardNetworkRequest, KSServiceCallback serviceCallback) {
        // Card creation follows the common pattern, and the outcome reaches the caller only
        // through serviceCallback.
        new KSCreateDigitalCardApi(createDigitalCardNetworkRequest, serviceCallback).executeRequest();
    }
}
