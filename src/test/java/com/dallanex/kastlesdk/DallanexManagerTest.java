/*
 * Drives DallanexManager's service interactor, one job per test, against the Backend that SdkCloud
 * starts and points the SDK at. Most tests first register through cloud.register with the seed
 * cardholder's mailed PIN, since calls made before registration answer with error 9003, then check
 * an error code or the reply's data. cloud.call waits by pumping the main looper until the
 * interactor's callback fires, so each assertion reads the reply directly. A new SdkCloud per test
 * gives a fresh server, while DallanexManager itself is a singleton shared by all tests.
 */
package com.dallanex.kastlesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dallanex.kastlesdk.services.api.model.networkrequest.KSCreateDigitalCardNetworkRequest;
import com.dallanex.kastlesdk.services.api.model.request.KSAttestHealthModel;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithOutPin;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser;
import com.dallanex.kastlesdk.services.api.model.response.KSAuthorizedReadersResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.services.api.model.response.KSGetAppPreferenceResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSRefreshReadersResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSRegisterUserResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSSetElevatorFloorPreferenceResponse;
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel;
import com.dallanex.kastlesdk.storage.preference.KSUserSettingModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The SDK's jobs through DallanexManager's interactors, as the app's DallanexUtils calls them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DallanexManagerTest {
    /**
     * Constructing SdkCloud starts the server and initialises the SDK, so as a field initialiser
     * it runs anew for every test method.
     */
    private final SdkCloud cloud = new SdkCloud();
    /**
     * Fetched once when SdkCloud is built; every call in a test goes through this one interactor.
     */
    private final KSServiceManagerInteractor sdk = cloud.sdk;

    @After
    public void tearDown() {
        // Stops the server and clears the URL property, so the next test's SdkCloud sets its own
        // port.
        cloud.stop();
    }

    @Test
    public void registersWithTheMailedTemporaryPinAndValidatesTheToken() {
        // An address other than the seed cardholder's, which validateUser answers with error 9011
        // instead of proceeding.
        KSValidateUser stranger = new KSValidateUser();
        stranger.setEmailId("kim@collins.example");
        assertEquals(9011, cloud.call(cb -> sdk.validateUser(stranger, cb)).getError().getCode());
        // register validates the seed e-mail first and asserts that succeeds, so this checks the
        // PIN alone: any PIN other than the mailed one gives 9010.
        assertEquals(9010, cloud.register("000000").getError().getCode());
        // The mailed PIN is 112233 in every test; a good registration returns the cardholder's
        // profile as the server holds it.
        KSRegisterUserResponse registered = cloud.register("112233");
        assertEquals("Example", registered.getData().getLastName());
        // A null error shows the token saved at registration is accepted by the server.
        assertNull(cloud.call(sdk::validateAuthorizedUser).getError());
    }

    @Test
    public void registersWithoutPinByTheCardholdersIdentity() {
        // This path identifies the cardholder by e-mail and identity GUID together, with no
        // validateUser step before it.
        KSRegisterUserWithOutPin user = new KSRegisterUserWithOutPin();
        user.setEmailId("alex@example.com");
        user.setUserIdentityGUID("6f1c2a8e-4b7d-4e1a-9c3f-2d5e8a7b1c40");
        KSRegisterUserResponse registered = cloud.call(cb -> sdk.registerUserWithoutPin(user, cb));
        assertEquals("Alex", registered.getData().getFirstName());
        // After registering this way, isBLEUser is true.
        assertTrue(sdk.isBLEUser());
        assertNull(cloud.call(sdk::validateAuthorizedUser).getError());
    }

    @Test
    public void keepsTheAppPreferencesAndSettingsOnTheServer() {
        cloud.register("112233");
        // The first read returns the server's seeded values: sound on and an unlock distance of 2.
        KSUserPreferenceModel seeded = cloud.<KSGetAppPreferenceResponse>call(sdk::getAppPreferences).getData();
        assertTrue(seeded.isSoundEnable());
        assertEquals(2, seeded.getUnlockDoorDistance());
        // The sound flag is left unset here, and the read below shows sound off, so this save
        // overwrote the seeded true.
        KSUserSettingModel setting = new KSUserSettingModel();
        setting.setVibrateEnable(true);
        setting.setUnlockDoorDistance(3);
        assertNull(cloud.call(cb -> sdk.saveUserSetting(setting, cb)).getError());
        KSAdvanceSettingModel advanced = new KSAdvanceSettingModel();
        // Advanced settings go in a separate save; mode and start time are read back below as
        // sent.
        advanced.setModeOfOperation(4);
        advanced.setWorkingDays(31);
        advanced.setOfficeStartTime(9);
        advanced.setOfficeEndTime(17);
        assertNull(cloud.call(cb -> sdk.saveAdvanceSetting(advanced, cb)).getError());
        KSUserPreferenceModel saved = cloud.<KSGetAppPreferenceResponse>call(sdk::getAppPreferences).getData();
        assertFalse(saved.isSoundEnable());
        assertEquals(3, saved.getUnlockDoorDistance());
        assertEquals(4, saved.getModeOfOperation());
        assertEquals(9, saved.getOfficeStartTime());
        // Read synchronously, without a server call, so saving the advanced setting also updated
        // the SDK's own copy of the preferences.
        assertEquals(4, DallanexManager.getInstance().fetchUserPreferenceInteractor().getUserPreferences().getModeOfOperation());
    }

    @Test
    public void fetchesAndRefreshesTheAuthorizedReaders() {
        // Before any registration the readers call fails with 9003.
        assertEquals(9003, cloud.<KSAuthorizedReadersResponse>call(sdk::authorizedReaders).getError().getCode());
        cloud.register("112233");
        KSAuthorizedReadersResponse readers = cloud.call(sdk::authorizedReaders);
        // The first authorised reader carries the description the server seeded for reader 1001's
        // door.
        assertEquals("Main entrance", readers.getData().getAuthorizedReadersList().get(0).getDescription());
        KSRefreshReadersResponse refreshed = cloud.call(sdk::refreshReaderData);
        assertNull(refreshed.getError());
        // The refresh reply lists enterprise subscriptions in order; the second is the
        // remote-unlock module.
        assertEquals("Remote unlock", refreshed.getEnterpriseSubscriptions().get(1).getModuleName());
    }

    @Test
    public void remoteUnlockOpensOnlyTheDoorsThatAllowIt() {
        cloud.register("112233");
        KSRemoteUnlock door = new KSRemoteUnlock();
        // Reader 1001 allows remote unlock and answers with text naming the door; reader 1002 is
        // refused with 9005.
        door.setReaderId(1001);
        assertEquals("Unlocked Main entrance", cloud.<KSCommonResponse>call(cb -> sdk.remoteUnlock(door, cb)).getData());
        door.setReaderId(1002);
        assertEquals(9005, cloud.call(cb -> sdk.remoteUnlock(door, cb)).getError().getCode());
    }

    @Test
    public void savesTheDefaultLiftFloorOfTheSyncedBuilding() {
        cloud.register("112233");
        // The refresh syncs the buildings first, so building 7101 is known before a floor is
        // chosen.
        assertNull(cloud.call(sdk::refreshReaderData).getError());
        KSElevatorBuilding building = new KSElevatorBuilding();
        building.setBuildingId(7101);
        KSElevatorFloor floor = new KSElevatorFloor();
        floor.setFloorId(99);
        // Floor 99 is refused with 9004, and floor 12, set on the same object below, is accepted.
        assertEquals(9004, cloud.call(cb -> sdk.saveElevatorFloorPreferences(building, floor, cb)).getError().getCode());
        floor.setFloorId(12);
        KSSetElevatorFloorPreferenceResponse saved = cloud.call(cb -> sdk.saveElevatorFloorPreferences(building, floor, cb));
        // The reply echoes the chosen floor as the building's default floor.
        assertEquals(Integer.valueOf(12), saved.getData().getElevatorBuilding().getDefaultFloor().getFloorId());
        String preferences = cloud.<KSCommonResponse>call(sdk::getElevatorFloorPreferences).getData();
        // The stored preferences come back as JSON text; the match needs this exact key order and
        // no spaces between the fields.
        assertTrue(preferences.contains("\"buttonLabel\":\"12\",\"elevatorType\":1,\"defaultFloor\":true"));
    }

    @Test
    public void aGeneratedTemporaryPinReplacesTheMailedOne() {
        cloud.register("112233");
        // The generated PIN is six characters long.
        String pin = cloud.<KSCommonResponse>call(sdk::generateTempPin).getData();
        assertEquals(6, pin.length());
        // Once a PIN is generated the mailed 112233 is refused with 9010, and only the generated
        // one registers.
        assertEquals(9010, cloud.register("112233").getError().getCode());
        assertNull(cloud.register(pin).getError());
    }

    @Test
    public void createsADigitalCardThatTheDigitalKeysList() {
        cloud.register("112233");
        KSCreateDigitalCardNetworkRequest card = new KSCreateDigitalCardNetworkRequest();
        // Format 37 is accepted with null data, and the digital keys list then contains it.
        card.setCardFormatId(List.of(37));
        assertNull(cloud.<KSCommonResponse>call(cb -> sdk.createDigitalCard(card, cb)).getData());
        assertTrue(cloud.<KSCommonResponse>call(sdk::fetchDigitalKeysList).getData().contains("\"CardFormatID\":37"));
        card.setCardFormatId(List.of(99));
        // Format 99 is refused through the data text, not through an error object.
        assertEquals("Card format 99 is not enabled", cloud.<KSCommonResponse>call(cb -> sdk.createDigitalCard(card, cb)).getData());
    }

    @Test
    public void attestsTheHealthStatusOfARegisteredUser() {
        // The same empty model fails with 9003 before registering and succeeds after.
        assertEquals(9003, cloud.call(cb -> sdk.attestHealthStatus(new KSAttestHealthModel(), cb)).getError().getCode());
        cloud.register("112233");
        assertNull(cloud.call(cb -> sdk.attestHealthStatus(new KSAttestHealthModel(), cb)).getError());
    }

    @Test
    public void unregisteringEndsTheTokenOnTheServer() {
        cloud.register("112233");
        // The token is saved before unregistering so it can be put back below.
        String token = KSAppPreference.getSecurityToken();
        assertNull(cloud.call(sdk::unregisterUser).getError());
        // Unregistering clears the stored token, so validation then fails with 9003 as before any
        // registration.
        assertEquals(9003, cloud.call(sdk::validateAuthorizedUser).getError().getCode());
        KSAppPreference.setSecurityToken(token);
        // With the old token restored the answer is 9009, so the server ended that token rather
        // than the SDK merely forgetting it.
        assertEquals(9009, cloud.call(sdk::validateAuthorizedUser).getError().getCode());
    }
}
