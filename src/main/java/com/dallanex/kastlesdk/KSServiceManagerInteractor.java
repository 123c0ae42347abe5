/*
 * Declares the set of user, reader, zone, elevator, digital-card and health operations offered by
 * the SDK's service layer. Every method except isBLEUser takes a KSServiceCallback through which
 * the implementation reports the outcome, and none of them returns a value. Request data is passed
 * as model objects from the request, response and preference packages. The interface holds no
 * state, and it requires no order of calls.
 */
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSCreateDigitalCardNetworkRequest;
import com.dallanex.kastlesdk.services.api.model.request.KSAttestHealthModel;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithOutPin;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithPin;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser;
import com.dallanex.kastlesdk.services.api.model.request.KSZoneSettingsModel;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel;
import com.dallanex.kastlesdk.storage.preference.KSUserSettingModel;

public interface KSServiceManagerInteractor {

    /**
     * The only synchronous query here: it returns its answer directly instead of through a
     * callback.
     */
    boolean isBLEUser();

    /**
     * Marked deprecated, so any caller compiles with a warning. registerUserWithPin is the
     * registration method in this interface that is not deprecated.
     */
    @Deprecated
    void registerUserWithoutPin(final KSRegisterUserWithOutPin user, final KSServiceCallback callback);

    void registerUserWithPin(final KSRegisterUserWithPin user, final KSServiceCallback callback);

    void validateUser(final KSValidateUser user, final KSServiceCallback callback);

    void saveAdvanceSetting(final KSAdvanceSettingModel settingModel, final KSServiceCallback callback);

    void validateAuthorizedUser(final KSServiceCallback callback);

    void getAppPreferences(final KSServiceCallback callback);

    void remoteUnlock(final KSRemoteUnlock remoteUnlock, final KSServiceCallback callback);

    void callOperationCenter(final KSServiceCallback callback);

    void makeZoneAsFavorite(final KSZoneSettingsModel zoneSettingsModel, final KSServiceCallback callback);

    void fetchRemoteReader(final KSServiceCallback callback);

    void fetchZoneDetails(final KSServiceCallback callback);

    /**
     * Takes both the building and the floor, which are passed together as one preference.
     */
    void saveElevatorFloorPreferences(final KSElevatorBuilding elevatorBuilding, final KSElevatorFloor elevatorFloor, final KSServiceCallback callback);

    void getElevatorFloorPreferences(final KSServiceCallback callback);

    void saveUserSetting(final KSUserSettingModel userSettingModel, final KSServiceCallback callback);

    void authorizedReaders(final KSServiceCallback callback);

    void unregisterUser(final KSServiceCallback callback);

    void generateTempPin(final KSServiceCallback callback);

    void createDigitalCard(final KSCreateDigitalCardNetworkRequest request, final KSServiceCallback callback);

    void fetchDigitalKeysList(final KSServiceCallback callback);

    void refreshReaderData(final KSServiceCallback callback);

    /**
     * Carries the health attestation data through the same callback pattern used by every other
     * operation.
     */
    void attestHealthStatus(final KSAttestHealthModel data, final KSServiceCallback callback);

}
