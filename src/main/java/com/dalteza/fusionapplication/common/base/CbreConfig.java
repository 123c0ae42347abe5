/*
 * Holds the app's session state in memory: theme, auth, email validation, user, home, building and
 * menu data. Most of it is backed by SharedPrefWrapper. Save methods set the field and pass the
 * value to the wrapper. Getters return the field, loading it from the wrapper while it is null.
 * clearData resets both layers, and getAppUUID creates and stores an identifier on first use.
 */
package com.dalteza.fusionapplication.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.home.model.HomeModel;
import com.dalteza.fusionapplication.feature.menu.MenuModel;

import java.util.List;
import java.util.UUID;

public class CbreConfig {

    private ThemeModel themeModel;
    private AuthModel authModel;

    /**
     * Kept only in memory: unlike authModel it is never passed to the wrapper, so it does not
     * outlive this instance.
     */
    private AuthModel emailValidationModel;

    private final Context appContext;

    private UserModel userModel;

    private HomeModel homeModel;

    private BuildingDataModel buildingDataModel;

    private List appMenuList;

    /**
     * Memory-only flag that starts false for each instance and is set back to false by clearData.
     */
    private boolean isFirebaseTokenSent = false;

    private final SharedPrefWrapper sharedPrefWrapper;

    /**
     * The wrapper is built from the context as passed, while appContext keeps the application
     * context so this object does not hold on to an activity.
     */
    CbreConfig(Context appContext) {
        this.sharedPrefWrapper = new SharedPrefWrapper(appContext);
        this.appContext = appContext.getApplicationContext();
    }

    public void setHomeModel(HomeModel homeModel) {
        this.homeModel = homeModel;
    }

    public HomeModel getHomeModel() {
        return this.homeModel;
    }

    public void saveTheme(ThemeModelResponseData themeModelResponseData) {
        // The cached copy is the converted ThemeModel, but the wrapper is given the raw response
        // data.
        themeModel = themeModelResponseData.toThemeModel(appContext, false);
        sharedPrefWrapper.saveThemeData(themeModelResponseData);
    }

    @NonNull
    public ThemeModel getTheme() {
        // A null field means nothing has been loaded yet or clearData ran, so the wrapper is read
        // and the result cached.
        if (themeModel == null) {
            themeModel = sharedPrefWrapper.getThemeData();
        }
        return themeModel;
    }

    public void saveAuth(AuthModel authModel) {
        this.authModel = authModel;
        sharedPrefWrapper.saveAuthData(authModel);
    }

    public AuthModel getAuth() {
        if (authModel == null) {
            authModel = sharedPrefWrapper.getAuthData();
        }
        return authModel;
    }

    public void saveEmailValidation(AuthModel authModel) {
        this.emailValidationModel = authModel;
    }

    @Nullable
    public AuthModel getEmailValidation() {
        return emailValidationModel;
    }

    public void saveUserDetails(UserModel user) {
        userModel = user;
        // The legacy store is written only when it already holds user data, which keeps an
        // existing legacy copy in step; the encrypted copy is written every time.
        if (sharedPrefWrapper.hasLegacyUserData()) {
            sharedPrefWrapper.saveUserDetails(user);
        }
        sharedPrefWrapper.saveEncryptedUserDetails(user);
    }

    public boolean hasEncryptedUserDetailsStored() {
        // The encrypted entry is keyed by UserModel's simple class name, the same key
        // getUserDetails checks.
        return sharedPrefWrapper.hasEncryptedKey(UserModel.class.getSimpleName());
    }

    public boolean hasLegacyUserDetailsStored() {
        return sharedPrefWrapper.hasLegacyUserData();
    }

    public UserModel getUserDetails() {
        if (userModel == null) {
            // Legacy data wins when both stores hold a user; if neither does, userModel stays null
            // and null is returned.
            if (sharedPrefWrapper.hasLegacyUserData()) {
                userModel = sharedPrefWrapper.getUserData();
            } else if (sharedPrefWrapper.hasEncryptedKey(UserModel.class.getSimpleName())) {
                userModel = sharedPrefWrapper.getEncryptedUserData();
            }
        }
        return userModel;
    }

    /**
     * The theme is cleared by writing null directly rather than through saveTheme, which would
     * call toThemeModel on a null argument. The other values are cleared by passing null through
     * their save methods, which set the field and the wrapper entry to null.
     */
    public void clearData() {
        themeModel = null;
        sharedPrefWrapper.saveThemeData(null);
        saveBuildingData(null);
        saveAuth(null);
        saveAppMenuData(null);
        saveEmailValidation(null);
        isFirebaseTokenSent = false;
        userModel = null;
        clearLegacyUserDetails();
        sharedPrefWrapper.clearEncryptedUserDetails();
    }

    public void clearLegacyUserDetails() {
        sharedPrefWrapper.clearUserDetails();
    }

    public void saveBuildingData(BuildingDataModel buildingDataModel) {
        this.buildingDataModel = buildingDataModel;
        sharedPrefWrapper.saveBuildingData(buildingDataModel);
    }

    public BuildingDataModel getBuildingData() {
        if (buildingDataModel == null) {
            buildingDataModel = sharedPrefWrapper.getBuildingData();
        }
        return buildingDataModel;
    }

    public void saveAppMenuData(List<MenuModel> menuModels) {
        appMenuList = menuModels;
        sharedPrefWrapper.saveAppMenuData(menuModels);
    }

    public List<MenuModel> getAppMenuData() {
        if (appMenuList == null)
            appMenuList = sharedPrefWrapper.getAppMenuData();
        return appMenuList;
    }

    private void saveAppUUID(@NonNull String uuid) {
        sharedPrefWrapper.saveAppUUID(uuid);
    }

    public String getAppUUID() {
        // An empty string from the wrapper means no identifier exists yet, so a random UUID is
        // generated, stored and returned; later calls get the stored value back.
        String uuid = sharedPrefWrapper.getAppUUID();
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            saveAppUUID(uuid);
        }
        return uuid;
    }

    public boolean isFirebaseTokenSent() {
        return isFirebaseTokenSent;
    }

    public void setFirebaseTokenSent(boolean firebaseTokenSent) {
        isFirebaseTokenSent = firebaseTokenSent;
    }
}
