/*
 * Persists app settings, user and session data in private Android SharedPreferences files, mostly
 * as Gson JSON strings. Two-argument save and read helpers target the general file
 * "CBRE_GENERAL_EDITOR", while three-argument ones name their own file, such as "THEME_EDITOR",
 * "UserProfile" or "GallagherPreferences". Flags saved with putBoolean must be read with
 * getBooleanSharedPreferences, and values saved as JSON must be read with getObjectFromJson,
 * because the two helpers store different types. Auth state and the encrypted user copy go through
 * a separate EncryptedSharedPreferences file that is reopened on each access. Readers return null
 * or a fixed default when a key is missing or fails to parse, and log the error with Timber.
 */
package com.dalteza.fusionapplication.common.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.auth.AuthManager;
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsState;
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils;
import com.dalteza.fusionapplication.feature.dallanex.model.DallanexUserModel;
import com.dalteza.fusionapplication.feature.legal.model.Policies;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.feature.pushnotifications.NotificationStoreWrapper;
import com.dalteza.fusionapplication.feature.splash.AppConfiguration;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class SharedPrefWrapper {
    /**
     * Holds the application context, so the wrapper never keeps a shorter-lived component such as
     * an Activity reachable; every preference file is opened through it.
     */
    private final Context context;

    public SharedPrefWrapper(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * tsr_integration
     *
     * @return the TSR integration value, or null if not provided
     */
    public String getTSRIntegration() {
        // The value is stored as JSON, so abc is saved as "abc" in quotes and parsed back to abc;
        // a missing key yields the "" default, which is parsed only if JavaUtil.isValidStr accepts
        // it.
        return (String) getObjectFromJson("tsr_integration",
                String.class,
                "");
    }

    /**
     * tsr_integration
     */
    public void saveTSRIntegration(String tsrIntegration) {
        // Gson writes a null argument as the text null, which later parses back to a null String.
        saveSharedPref("tsr_integration", tsrIntegration);
    }

    /**
     * NOTIFICATIONS_KEY
     * Store the user notifications in app memory
     */
    public void saveNotifications(NotificationStoreWrapper notifications) {
        // Stored as one JSON document in the general file, so each save replaces the whole set of
        // notifications.
        saveSharedPref("NOTIFICATIONS_KEY", notifications);
    }

    /**
     * NOTIFICATIONS_KEY
     *
     * @return locally stored user notifications
     */
    @Nullable
    public NotificationStoreWrapper getNotifications() {
        // If the stored JSON no longer matches NotificationStoreWrapper, the parse error is logged
        // and null is returned.
        return (NotificationStoreWrapper) getObjectFromJson("NOTIFICATIONS_KEY",
                NotificationStoreWrapper.class,
                null);
    }

    //region Policies Acceptance

    /**
     * Saves the user's acceptance of in app policies
     *
     * @param policies object to store
     */
    public void savePolicies(Policies policies) {
        // The key is the simple class name "Policies", so renaming the class makes earlier saved
        // data unreachable.
        saveSharedPref(Policies.class.getSimpleName(), policies);
    }

    /**
     * @return (Policies) Saved policy acceptance
     */
    public Policies getPolicies() {
        return (Policies) getObjectFromJson(Policies.class.getSimpleName(),
                Policies.class,
                null);
    }

    //endregion

    //region Auth State

    public String readAuthState(String stateKey) {
        // Auth state is kept as a raw string in the encrypted file, not as JSON in a plain file;
        // the result is null if the key is missing or the file can't be opened.
        return getDecryptedString(stateKey);
    }

    public void saveAuthState(String stateKey, String authStateJson) {
        saveEncryptedString(stateKey, authStateJson);
    }

    public void removeAuthState(String stateKey) {
        removeEncryptedKey(stateKey);
    }

    public void saveAuthProvider(String identity, AuthManager.ProviderProfile profile) {
        // The identity string itself is the key in the general file, so it shares that file with
        // keys such as "CONFIG", "HID_USER" and permission names.
        saveSharedPref(identity, profile);
    }

    @Nullable
    public AuthManager.ProviderProfile getAuthProvider(String identity) {
        return (AuthManager.ProviderProfile) getObjectFromJson(identity,
                AuthManager.ProviderProfile.class,
                null);
    }

    public void removeAuthProvider(String identity) {
        // Removes only from the general file, which is where saveAuthProvider writes.
        getSharedPreferences("CBRE_GENERAL_EDITOR").edit().remove(identity).apply();
    }

    //endregion Auth State

    public void clearAllPrefData() {
        // Clears nine plain files through asynchronous apply calls; the "app_uuid" file and the
        // encrypted file are not touched here, and the encrypted file needs
        // clearEncryptedPreferences.
        getSharedPreferences("CBRE_GENERAL_EDITOR").edit().clear().apply();
        getSharedPreferences("BUILDING_EDITOR").edit().clear().apply();
        getSharedPreferences("THEME_EDITOR").edit().clear().apply();
        getSharedPreferences("UserProfile").edit().clear().apply();
        getSharedPreferences("AUTH_EDITOR").edit().clear().apply();
        getSharedPreferences("APP_MENU_DATA").edit().clear().apply();
        getSharedPreferences("CardPreferences").edit().clear().apply();
        getSharedPreferences("GallagherPreferences").edit().clear().apply();
        getSharedPreferences("TipsPreferences").edit().clear().apply();
    }

    /**
     * Clears the EncryptedPreferences. Warning: should be verified when calling.
     */
    public void clearEncryptedPreferences() {
        try {
            // If the encrypted file or its master key can't be opened, the error is logged and
            // nothing is cleared.
            getEncryptedPreferences().edit().clear().apply();
        } catch (GeneralSecurityException | IOException e) {
            Timber.e(e);
        }
    }

    @Nullable
    public Boolean hasPermissionRequested(@NonNull String permission) {
        // The permission name is the key; null means nothing was recorded, which callers can tell
        // apart from a stored false.
        return (Boolean) getObjectFromJson(permission, Boolean.class, null);
    }

    public void requestedPermission(String permission, boolean isRequested) {
        // Stored as JSON true or false through saveSharedPref, not putBoolean, so it must be read
        // with hasPermissionRequested.
        saveSharedPref(permission, isRequested);
    }

    //region HID

    public void saveHidSettings(HidSettingsState hidSettingsState) {
        saveSharedPref(HidSettingsState.class.getSimpleName(), hidSettingsState);
    }

    public HidSettingsState getHidSettings() {
        return (HidSettingsState) getObjectFromJson(HidSettingsState.class.getSimpleName(),
                HidSettingsState.class,
                null);
    }

    /**
     * Saved as JSON, so getIsHidUser returns null until this has been called once.
     */
    public void saveIsHidUser(boolean isHidUser) {
        saveSharedPref("HID_USER", isHidUser);
    }

    @Nullable
    public Boolean getIsHidUser() {
        return (Boolean) getObjectFromJson("HID_USER",
                Boolean.class,
                null);
    }

    //endregion HID

    public void saveAppUUID(String uuid) {
        // Kept in its own "app_uuid" file under the key "uuid", which clearAllPrefData does not
        // clear.
        saveSharedPref("app_uuid", "uuid", uuid);
    }

    public String getAppUUID() {
        String result = (String) getObjectFromJson("app_uuid",
                "uuid",
                String.class,
                null);

        // Turns a missing or unparsable value into "", so callers never receive null.
        return result == null ? "" : result;
    }

    //region Dallanex
    
    public void saveDallanexUserModel(DallanexUserModel dallanexUserModel) {
        // Key is the simple class name "DallanexUserModel" in the general file.
        saveSharedPref(DallanexUserModel.class.getSimpleName(), dallanexUserModel);
    }

    public DallanexUserModel getDallanexUserModel() {
        return (DallanexUserModel) getObjectFromJson(DallanexUserModel.class.getSimpleName(),
                DallanexUserModel.class,
                null);
    }

    public void saveDallanexPINResetState(DallanexUtils.ResetPinState ResetPinState) {
        // Key is the simple class name of the nested ResetPinState type.
        saveSharedPref(DallanexUtils.ResetPinState.class.getSimpleName(), ResetPinState);
    }

    public DallanexUtils.ResetPinState getDallanexPINResetState() {
        return (DallanexUtils.ResetPinState) getObjectFromJson(DallanexUtils.ResetPinState.class.getSimpleName(),
                DallanexUtils.ResetPinState.class,
                null);
    }

    //endregion dallanex

    //region Gallagher

    public void saveIsGallagherUser(boolean isGallagherUser) {
        // Saved as JSON, so getIsGallagherUser returns null until the first save.
        saveSharedPref("GALLAGHER_USER", isGallagherUser);
    }

    @Nullable
    public Boolean getIsGallagherUser() {
        return (Boolean) getObjectFromJson("GALLAGHER_USER",
                Boolean.class,
                null);
    }

    //endregion Gallagher

    //region Do not show again

    public void saveDoNotShowCategoryWarningAgain() {
        // Uses putBoolean, so the flag is read back with getBoolean and defaults to false until
        // this runs.
        saveBooleanSharedPref("CATEGORY_WARNING", true);
    }

    public boolean getDoNotShowCategoryWarningAgain() {
        return getBooleanSharedPreferences("CATEGORY_WARNING", false);
    }

    public void saveTenancyPinEnabledStatus(boolean isEnabled) {
        // Stored with putBoolean; getTenancyPinEnabledStatus reports false until a value is saved.
        saveBooleanSharedPref("TENANCY_PIN", isEnabled);
    }

    public boolean getTenancyPinEnabledStatus() {
        return getBooleanSharedPreferences("TENANCY_PIN", false);
    }


    //endregion Do not show again

    //region Analytics

    public void saveAnalyticsConsent(boolean hasConsent) {
        // The collection setting is applied to Firebase right away, and the choice is also stored
        // so getAnalyticsConsent can return it later.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.setAnalyticsCollectionEnabled(hasConsent);

        // getAnalyticsConsent returns null until this method has run once.
        saveSharedPref("ANALYTICS_CONSENT", hasConsent);
    }

    @Nullable
    public Boolean getAnalyticsConsent() {
        return (Boolean) getObjectFromJson("ANALYTICS_CONSENT",
                Boolean.class,
                null);
    }

    public void saveFirebaseId(String firebaseId) {
        // Saved as JSON in the general file; getFirebaseId passes "" as the default for a missing
        // key.
        saveSharedPref("HOST_FIREBASE_ID", firebaseId);
    }

    public String getFirebaseId() {
        return (String) getObjectFromJson("HOST_FIREBASE_ID",
                String.class,
                "");
    }

    //endregion Analytics

    //region User

    /**
     * User profile stored to local memory.
     */
    public void saveUserDetails(UserModel userDetails) {
        // Written to the "UserProfile" file under the key "UserModel", apart from the encrypted
        // copy.
        saveSharedPref("UserProfile", UserModel.class.getSimpleName(), userDetails);
    }

    /**
     * @return the user profile stored in local memory
     */
    @Nullable
    public UserModel getUserData() {
        return (UserModel) getObjectFromJson("UserProfile",
                UserModel.class.getSimpleName(),
                UserModel.class,
                null);
    }

    public boolean hasLegacyUserData() {
        // Checks only the plain "UserProfile" file, so it is true whenever a plain copy exists,
        // whether or not an encrypted copy also does.
        SharedPreferences readerManagerPref = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        return readerManagerPref != null && readerManagerPref.contains(UserModel.class.getSimpleName());
    }

    public void saveIsLastStepOfRegistration(boolean status) {
        // Registration flags use putBoolean in the general file and read as false until saved.
        saveBooleanSharedPref("IS_LAST_STEP_OF_REGISTRATION", status);
    }

    public boolean getIsLastStepOfRegistration() {
        return getBooleanSharedPreferences("IS_LAST_STEP_OF_REGISTRATION", false);
    }

    public void saveIsInRegistration(boolean status) {
        saveBooleanSharedPref("USER_IN_REGISTRATION", status);
    }

    public boolean getIsInRegistration() {
        return getBooleanSharedPreferences("USER_IN_REGISTRATION", false);
    }

    public void saveIsRegistrationDynamicLinkInAction(boolean status) {
        saveBooleanSharedPref("REGISTRATION_DYNAMIC_LINK_STATUS", status);
    }

    public boolean getIsRegistrationDynamicInAction() {
        return getBooleanSharedPreferences("REGISTRATION_DYNAMIC_LINK_STATUS", false);
    }

    public void clearUserDetails() {
        // Uses commit, which writes synchronously, unlike the asynchronous apply used by the other
        // writes.
        getSharedPreferences("UserProfile").edit().clear().commit();
    }

    /**
     * Store the encrypted version of the user
     */
    public void saveEncryptedUserDetails(UserModel details) {
        // The user is serialized to JSON here, encrypted under the key "UserModel", and parsed
        // back by getDecryptedObject.
        String userJson = new Gson().toJson(details);
        saveEncryptedString(UserModel.class.getSimpleName(), userJson);
    }

    /**
     * @return the encrypted version of the user profile stored locally
     */
    @Nullable
    public UserModel getEncryptedUserData() {
        return getDecryptedObject(UserModel.class.getSimpleName(), UserModel.class);
    }

    /**
     * Remove the encrypted version of the user
     */
    void clearEncryptedUserDetails() {
        // Removes only the encrypted copy; the plain copy in "UserProfile" is cleared by
        // clearUserDetails.
        removeEncryptedKey(UserModel.class.getSimpleName());
    }
    //endregion User

    //region Theme

    /**
     * Save the theme details in local app memory
     */
    void saveThemeData(ThemeModelResponseData themeModelResponseData) {
        // The theme JSON and its flag share the "THEME_EDITOR" file.
        saveSharedPref("THEME_EDITOR", "ThemeModel", themeModelResponseData);
        // Each save resets THEME_ADJUSTED to false, which getThemeData reads as its adjust flag.
        saveBooleanSharedPref("THEME_EDITOR", "THEME_ADJUSTED", false);
    }

    /**
     * Get the stored theme details from local memory
     * If the Theme in memory still needs to be adjusted, restore its footer images and adjust it.
     */
    ThemeModel getThemeData() {
        // After saveThemeData the flag is false, so the adjust path runs only when the flag is
        // absent from the file and the default true is used.
        boolean isToAdjustTheme = getBooleanSharedPreferences("THEME_EDITOR", "THEME_ADJUSTED", true);
        // Null when no theme has been stored; Gson then returns null for it, and the method falls
        // through to the empty theme.
        String themeJsonAsString = getSharedPreferences("THEME_EDITOR").getString("ThemeModel", null);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // The Integer serializer is registered only on the adjust path.
        if (isToAdjustTheme) {
            // Serialize Integer values as strings
            gsonBuilder.registerTypeAdapter(Integer.class,
                            (JsonSerializer<Integer>) (src, typeOfSrc, context) -> new JsonPrimitive(String.valueOf(src)));
        }

        ThemeModelResponseData themeModelResponseData = gsonBuilder.create().fromJson(themeJsonAsString,
                ThemeModelResponseData.class);

        if (null == themeModelResponseData) {
            // With no stored theme, callers get a ThemeModel built from an empty JsonObject
            // instead of null.
            return new ThemeModel(new JsonObject());
        }

        if (isToAdjustTheme) {
            // Footer images are restored from the raw stored JSON before conversion.
            themeModelResponseData.restoreFooterImages(themeJsonAsString);
        }

        // The adjust flag is passed on, so conversion differs between the two paths.
        return themeModelResponseData.toThemeModel(context, isToAdjustTheme);
    }

    //endregion

    //region Auth
    void saveAuthData(AuthModel authModel) {
        // Stored in the "AUTH_EDITOR" file under the key "AuthModel"; getAuthData reads it back
        // from the same file and key.
        saveSharedPref("AUTH_EDITOR", AuthModel.class.getSimpleName(), authModel);
    }

    @Nullable
    public AuthModel getAuthData() {
        return (AuthModel) getObjectFromJson("AUTH_EDITOR",
                AuthModel.class.getSimpleName(),
                AuthModel.class,
                null);
    }
    //endregion

    void saveBuildingData(BuildingDataModel buildingDataModel) {
        // Stored in "BUILDING_EDITOR" under the key "BuildingDataModel".
        saveSharedPref("BUILDING_EDITOR", BuildingDataModel.class.getSimpleName(), buildingDataModel);
    }

    BuildingDataModel getBuildingData() {
        return (BuildingDataModel) getObjectFromJson("BUILDING_EDITOR",
                BuildingDataModel.class.getSimpleName(),
                BuildingDataModel.class,
                null);
    }

    void saveAppMenuData(List appMenuList) {
        // Uses "APP_MENU_DATA" as both the file name and the key; the tap counts live in the same
        // file under a different key.
        saveSharedPref("APP_MENU_DATA", "APP_MENU_DATA", appMenuList);
    }

    /**
     * Get the application menu
     *
     * @return the stored list of MenuModel, or null if none
     */
    List getAppMenuData() {
        // A TypeToken keeps the element type; with a raw List, Gson would build generic map
        // objects instead of MenuModel elements.
        Type listType = new TypeToken<List<MenuModel>>() {
        }.getType();

        return (List<MenuModel>) getObjectFromJsonWithType("APP_MENU_DATA",
                "APP_MENU_DATA",
                listType,
                null);
    }

    //region State managers

    private void saveSharedPref(String keyPrefName, Object object) {
        // Routes every two-argument save to the general file.
        saveSharedPref("CBRE_GENERAL_EDITOR", keyPrefName, object);
    }

    private void saveSharedPref(String prefKey,
                                String keyPrefName,
                                Object object) {
        // A new Gson is built on each call, and apply makes the value visible in memory at once
        // while writing to disk in the background.
        SharedPreferences.Editor editor = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE).edit();
        Gson gson = new GsonBuilder().create();
        editor.putString(keyPrefName, gson.toJson(object));
        editor.apply();
    }

    private void saveBooleanSharedPref(String preferenceName, boolean value) {
        // Boolean flags here are native booleans, not JSON, so they must be read with
        // getBooleanSharedPreferences.
        SharedPreferences.Editor editor = context.getSharedPreferences("CBRE_GENERAL_EDITOR", Context.MODE_PRIVATE).edit();
        editor.putBoolean(preferenceName, value);
        editor.apply();
    }

    private void saveBooleanSharedPref(String prefKey, String preferenceName, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE).edit();
        editor.putBoolean(preferenceName, value);
        editor.apply();
    }

    private Object getObjectFromJson(String keyPrefName,
                                     Class objectClass,
                                     String defaultValue) {
        // Routes every two-argument read to the general file.
        return getObjectFromJson("CBRE_GENERAL_EDITOR", keyPrefName, objectClass, defaultValue);
    }

    private Object getObjectFromJson(String prefKey,
                                     String keyPrefName,
                                     Class objectClass,
                                     String defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(prefKey);

        // A missing key yields defaultValue, which then goes through the same validity check as
        // stored text.
        String jsonAsString = sharedPreferences.getString(keyPrefName,
                defaultValue);
        Object objectData = null;
        try {
            // Text rejected by JavaUtil.isValidStr is returned as null without parsing.
            if (JavaUtil.isValidStr(jsonAsString)) {
                Gson gson = new Gson();
                objectData = gson.fromJson(jsonAsString, objectClass);
            }

            return objectData;
        } catch (Exception ex) {
            Timber.e(ex);
            return null;
        }
    }

    /**
     * Same as getObjectFromJson, but takes a reflective Type so generic lists and maps keep their
     * element types.
     */
    private Object getObjectFromJsonWithType(String prefKey,
                                             String keyPrefName,
                                             Type objectClassType,
                                             String defaultValue) {
        SharedPreferences sharedPreferences = getSharedPreferences(prefKey);

        String jsonAsString = sharedPreferences.getString(keyPrefName,
                defaultValue);
        Object objectData = null;
        try {
            if (JavaUtil.isValidStr(jsonAsString)) {
                Gson gson = new Gson();
                objectData = gson.fromJson(jsonAsString, objectClassType);
            }

            return objectData;
        } catch (Exception ex) {
            Timber.e(ex);
            return null;
        }
    }

    private SharedPreferences getSharedPreferences(String preferenceName) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    private boolean getBooleanSharedPreferences(String preferenceName, boolean defaultValue) {
        // The flag reads match the flag writes, which also use the general file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("CBRE_GENERAL_EDITOR", Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean(preferenceName, defaultValue);
    }

    private boolean getBooleanSharedPreferences(String prefKey, String preferenceName, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean(preferenceName, defaultValue);
    }

    //endregion Managers

    //region Wrappers

    //region Configuration

    public boolean hasConfigData() {
        AppConfiguration configData = getConfigData();
        // True only when "CONFIG" exists and parses as AppConfiguration.
        return configData != null;
    }

    /**
     * Store configuration in local memory
     */
    public void storeConfigData(@NonNull AppConfiguration config) {
        saveSharedPref("CONFIG", config);
    }

    public void storeAllConfigData(@NonNull ArrayList<AppConfiguration> configList) {
        // The list is turned into JSON here and serialized again by saveSharedPref, so an empty
        // list is stored as the quoted text "[]"; getAllConfigData removes both layers.
        saveSharedPref("CONFIG_ALL", new Gson().toJson(configList));
    }

    @Nullable
    public ArrayList<AppConfiguration> getAllConfigData() {
        Type listType = new TypeToken<ArrayList<AppConfiguration>>() {}.getType();
        // Removes the outer JSON layer and gives back the inner list JSON as a String.
        String json = (String) getObjectFromJson("CONFIG_ALL", String.class, "");
        // Parses the inner JSON into the typed list; Gson returns null when json is null.
        return new Gson().fromJson(json, listType);
    }

    /**
     * @return the stored locally configuration data
     */
    @Nullable
    public AppConfiguration getConfigData() {
        return (AppConfiguration) getObjectFromJson("CONFIG",
                AppConfiguration.class,
                null);
    }

    @Nullable
    public String getCardId() {
        // The card id lives in its own "CardPreferences" file under the key "cardid".
        return (String) getObjectFromJson("CardPreferences", "cardid", String.class, null);
    }

    public void setCardId(String id) {
        saveSharedPref("CardPreferences", "cardid", id);
    }

    //endregion Configuration

    //region Gallagher

    public void setGallagherBluetoothScanMode(int scanMode) {
        // The scan mode is stored as a JSON number, so 2 is written as 2 and read back as Integer
        // 2.
        saveSharedPref("GallagherPreferences", "GALLAGHER_BLE_BG", scanMode);
    }

    public int getGallagherBluetoothScanMode() {
        Integer i = (Integer) getObjectFromJson("GallagherPreferences",
                "GALLAGHER_BLE_BG",
                Integer.class,
                null);

        // Defaults to 0 when nothing valid is stored.
        return i != null ? i : 0;
    }

    public void setGallagherNfcPreferred(boolean isPreferred) {
        saveSharedPref("GallagherPreferences", "GALLAGHER_NFC", isPreferred);
    }

    public boolean getGallagherNfcPreferred() {
        Boolean b = (Boolean) getObjectFromJson("GallagherPreferences",
                "GALLAGHER_NFC",
                Boolean.class,
                null);

        // Defaults to true, so NFC counts as preferred until the user turns it off.
        return b != null ? b : true;
    }

    public void setGallagherBluetoothSensitivity(double sensitivity) {
        saveSharedPref("GallagherPreferences", "GALLAGHER_BLE_SENSITIVITY", sensitivity);
    }

    public double getGallagherBluetoothSensitivity() {
        Double d = (Double) getObjectFromJson("GallagherPreferences",
                "GALLAGHER_BLE_SENSITIVITY",
                Double.class,
                null);

        // Defaults to 0.0 when no valid sensitivity is stored.
        return d != null ? d : 0;
    }

    public void setGallagherAutoAccess(boolean isAutoAccessEnabled) {
        saveSharedPref("GallagherPreferences", "GALLAGHER_AUTO_ACCESS", isAutoAccessEnabled);
    }

    public boolean getGallagherAutoAccess() {
        Boolean b = (Boolean )getObjectFromJson("GallagherPreferences",
                "GALLAGHER_AUTO_ACCESS",
                Boolean.class,
                null);
        // Defaults to true, so auto access counts as on until a false is saved.
        return b != null ? b : true;
    }

    //endregion

    //region Tips

    public boolean hasTipBeenDismissed(@NonNull String tipKey) {
        // Each tip key is a separate boolean in "TipsPreferences", so an unknown key reads as not
        // dismissed.
        return getBooleanSharedPreferences("TipsPreferences", tipKey, false);
    }

    public void setTipAsDismissed(@NonNull String tipKey) {
        // Dismissal is only ever set to true here; clearing "TipsPreferences" is what resets it.
        saveBooleanSharedPref("TipsPreferences", tipKey, true);
    }

    //endregion

    //region Soft update
    public void setSoftUpdateVersion(String version) {
        // The version string is stored as JSON in the general file under "soft_update".
        saveSharedPref("soft_update", version);
    }

    @Nullable
    public String getSoftUpdateVersion() {
        return (String) getObjectFromJson("soft_update", String.class, "");
    }
    //endregion

    public void increaseMenuTileTapCount(String tileName) {
        // Reads the whole map, changes one entry and writes the map back; for example, {"Home":2}
        // becomes {"Home":3} after a Home tap, and a new tile starts at 1.
        HashMap<String, Integer> menuCounts = getAppMenuTapCounts();

        Integer currentCount = menuCounts.get(tileName);
        if (currentCount != null) {
            menuCounts.put(tileName, currentCount + 1);
        } else {
            menuCounts.put(tileName, 1);
        }

        // Saved under "APP_MENU_COUNT" in "APP_MENU_DATA", apart from the menu list key, so the
        // counts don't overwrite the menu.
        saveSharedPref("APP_MENU_DATA", "APP_MENU_COUNT", menuCounts);
    }

    @NonNull
    public HashMap<String, Integer> getAppMenuTapCounts() {
        // The TypeToken makes Gson return Integer values; without it, numbers would come back as
        // Double.
        Type type = new TypeToken<HashMap<String, Integer>>(){}.getType();

        HashMap<String, Integer> result = (HashMap<String, Integer>) getObjectFromJsonWithType("APP_MENU_DATA",
                "APP_MENU_COUNT",
                type,
                null);

        if (result == null) {
            // A missing or unparsable map becomes an empty one, so the method never returns null.
            result = new HashMap<>();
        }
        return result;
    }

    //region Encrypted preference

    private void saveEncryptedString(String key, String value) {
        try {
            // The encrypted file is reopened on every write; if it can't be opened, the error is
            // logged and the value is not saved.
            SharedPreferences sharedPrefs = getEncryptedPreferences();
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.putString(key, value);
            edit.apply();
        } catch (GeneralSecurityException | IOException e) {
            Timber.e(e);
        }
    }

    private SharedPreferences getEncryptedPreferences() throws IOException, GeneralSecurityException {
        // Builds a master key with the AES256_GCM scheme to protect the file's key set.
        MasterKey.Builder builder = new MasterKey.Builder(context);
        builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);

        // Key names use deterministic AES256_SIV encryption, so the same plain key always finds
        // the same entry; values use AES256_GCM.
        return EncryptedSharedPreferences.create(
                context,
                "EncryptedPreferences",
                builder.build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
    }

    private String getDecryptedString(String key) {
        try {
            // Returns null both for a missing key and when the encrypted file can't be opened.
            return getEncryptedPreferences().getString(key, null);
        } catch (GeneralSecurityException | IOException e) {
            Timber.e(e);
            return null;
        }
    }

    @Nullable
    public <T> T getDecryptedObject(@NonNull String key, @NonNull Class<T> clazz) {
        // Decrypts first and then parses; any failure in either step ends in null.
        String jsonAsString = getDecryptedString(key);

        try {
            if (JavaUtil.isValidStr(jsonAsString)) {
                Gson gson = new Gson();

                return gson.fromJson(jsonAsString, clazz);
            }

            return null;
        } catch (Exception ex) {
            Timber.e(ex);
            return null;
        }
    }

    public boolean hasEncryptedKey(@NonNull String key) {
        try {
            // Catches every Exception, so any failure is reported as the key being absent.
            return getEncryptedPreferences().contains(key);
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    private void removeEncryptedKey(String key) {
        try {
            SharedPreferences sharedPrefs = getEncryptedPreferences();
            SharedPreferences.Editor edit = sharedPrefs.edit();
            // Removal goes through the same reopened encrypted file, and failures are only logged.
            edit.remove(key);
            edit.apply();
        } catch (GeneralSecurityException | IOException e) {
            Timber.e(e);
        }
    }
    //endregion Encrypted preference

    //endregion Wrappers
}
