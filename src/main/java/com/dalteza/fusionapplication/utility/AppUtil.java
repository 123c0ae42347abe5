/*
 * Static helpers used across the app for session state, server configuration, menu matching,
 * deep-link dispatch, card icons, fonts, time zones and calendar events. Most methods read or
 * write shared state through CbreConfig, SharedPrefWrapper or the static fields of Config and
 * AppConsts, rather than holding state here. A notification launch runs launchAppFromNotification,
 * then handleDeepLink, which converts a numeric typeId into an ExternalRequestHandler destination.
 * getMatchingMenuModel is the lookup behind shouldConciergeHideControls. getFontFamily supplies
 * the font family that setThemeModelFont uses.
 */
package com.dalteza.fusionapplication.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.provider.CalendarContract;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.externalrequest.ExternalRequestHandler;
import com.dalteza.fusionapplication.feature.externalrequest.data.Destination;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.feature.menu.MenuParamsModel;
import com.dalteza.fusionapplication.feature.pushnotifications.NotificationDataStore;
import com.dalteza.fusionapplication.feature.splash.AppConfiguration;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class AppUtil {

    /**
     * Returns a fixed version string; no configuration is consulted.
     */
    public static String getApiVersion() {
        return "1.86";
    }

    /**
     * True only when user details exist and report registered; getUserDetails is called twice,
     * once for the null check and once for the flag.
     */
    public static boolean isUserAuthenticated(@NonNull CbreConfig config) {

        return config.getUserDetails() != null && config.getUserDetails().isRegistered();
    }
    /**
     * Email counts as validated only when the stored flag string is exactly "1" (see
     * stringToBool); null details or any other value, including "true", give false.
     */
    public static boolean isUserEmailValidated(@Nullable UserModel userDetails) {

        return userDetails != null && JavaUtil.stringToBool(userDetails.isEmailValidated);
    }

    /**
     * Requires config to already return non-null user details, since fields are assigned on that
     * object before it is passed back to saveUserDetails. The display name is rebuilt as first and
     * last name joined by one space, so a null part appears as the text null, e.g. "Ann" and null
     * give "Ann null".
     */
    public static void saveUserProfile(CbreConfig config, String firstName, String lastName, String mobileNumber, String emailAddress, Boolean buildingAccess) {
        UserModel userDetails = config.getUserDetails();
        userDetails.firstName = firstName;
        userDetails.lastName = lastName;
        userDetails.name = firstName + " " + lastName;
        userDetails.mobileNumber = mobileNumber;
        userDetails.emailAddress = emailAddress;
        userDetails.canToggleBuilding = buildingAccess;
        config.saveUserDetails(userDetails);
    }

    /**
     * Persists the auth response through saveEmailValidation first, then copies its validation
     * flag and email into the stored user details and saves them; like saveUserProfile it needs
     * existing user details.
     */
    public static void saveEmailValidationStatus(CbreConfig config, AuthModel authResponse) {
        config.saveEmailValidation(authResponse);

        UserModel userDetails = config.getUserDetails();
        userDetails.isEmailValidated = authResponse.isEmailValidated;
        userDetails.emailAddress = authResponse.userEmail;
        config.saveUserDetails(userDetails);
    }

    /**
     * Copies the server-supplied endpoint and client ids into the static fields of both Config and
     * AppConsts so the two hold the same values; each is replaced only when its value is non-null,
     * and a null configuration changes nothing.
     */
    public static void updateConfig(@Nullable AppConfiguration configuration) {
        if(configuration != null) {
            String endpoint = configuration.endpoint;
            if(endpoint != null) {
                Config.BASE_URL = endpoint;
                AppConsts.BASE_URL = endpoint;
                // No separator is inserted: an endpoint ending in a slash gives endpoint plus
                // api/, while one without gets api/ joined onto its last path segment.
                AppConsts.BASE_URL_API = configuration.endpoint + "api/";
            }

            String clientIds = configuration.clientIds;
            if(clientIds != null) {
                Config.clientID = clientIds;
                AppConsts.clientID = clientIds;
            }
        }
    }

    /**
     * Scans menuModels in order with three rules. An entry whose id equals menuId and whose action
     * matches is returned at once, and menuId 0 disables this rule. An entry whose params category
     * equals category with a matching action is also returned at once. Otherwise the last entry
     * with a matching action and no params or a blank category is kept as the fallback. Example:
     * for [A(concierge, no category), B(concierge, category x)] and category x, A is remembered,
     * then B is returned; with category null the result is A. Null or empty lists give null.
     */
    @Nullable
    public static MenuModel getMatchingMenuModel(@NonNull String action, @Nullable String category, int menuId, @Nullable List<MenuModel> menuModels) {
        MenuModel menuModel;

        MenuModel matchedMenuModel = null;

        if (JavaUtil.isValidList(menuModels)) {
            for (MenuModel model : menuModels) {
                if (menuId != 0 && String.valueOf(menuId).equals(model.id) && action.equals(model.action)) {
                    return model;
                }

                if (category != null) {
                    menuModel = model;
                    // The params null check guards the category comparison, so entries without
                    // params never match by category.
                    if (model.params != null && category.equals(menuModel.params.category) && action.equals(menuModel.action)) {
                        return menuModel;
                    }
                }
                menuModel = model;

                if (action.equals(menuModel.action) && (menuModel.params == null || !JavaUtil.isValidStr(menuModel.params.category))) {
                    matchedMenuModel = menuModel;
                }
            }
        }
        return matchedMenuModel;
    }

    /**
     * Checking whether to hide controls in the concierge.
     *
     * @param category Category name if available for the concierge
     * @param menus    Collection of menu items
     * @return boolean value representing whether to hide menu controls in the concierge or not
     */
    public static boolean shouldConciergeHideControls(@Nullable String category, @Nullable List<MenuModel> menus) {
        boolean shouldHideControls = false;

        if (menus == null) {
            return false;
        }

        // menuId 0 turns off id matching, so the concierge entry is chosen by category or by the
        // uncategorised fallback.
        MenuModel matchedConciergeMenu = getMatchingMenuModel("concierge", category, 0, menus);

        if (matchedConciergeMenu != null && matchedConciergeMenu.params != null) {
            // Boolean.TRUE.equals treats a null hideSecondtab as false instead of unboxing it.
            shouldHideControls = Boolean.TRUE.equals(matchedConciergeMenu.params.hideSecondtab);
        }

        return shouldHideControls;
    }

    /**
     * Dispatches a numeric typeId to an ExternalRequestHandler destination, passing id and
     * category only to destinations that take them; ids not listed fall to handleDefault. Every
     * path, including the registration case that may start no navigation, ends by finishing the
     * given activity.
     */
    public static void handleDeepLink(int typeId, @Nullable String id, @Nullable String category, @NonNull Activity activity) {

        switch (typeId) {
            case 101:
                new ExternalRequestHandler(activity).navigateTo(Destination.NEWS, id, category);
                break;
            case 117:
                // Remember whether the registration link arrived at the last step of registration
                SharedPrefWrapper prefWrapper = new SharedPrefWrapper(activity);
                boolean isLastStepOfRegistration = prefWrapper.getIsLastStepOfRegistration();
                prefWrapper.saveIsRegistrationDynamicLinkInAction(isLastStepOfRegistration);
                // Skip the home screen while a registration flow is running below this activity
                if (activity.isTaskRoot() || !prefWrapper.getIsInRegistration()) {
                    new ExternalRequestHandler(activity).handleDefault();
                }
                break;
            case 102:
                new ExternalRequestHandler(activity).navigateTo(Destination.EVENT, id, category);
                break;
            case 111:
                new ExternalRequestHandler(activity).navigateTo(Destination.SPACE, id, category);
                break;
            case 112:
                new ExternalRequestHandler(activity).navigateTo(Destination.OFFER, id, category);
                break;
            case 113:
                new ExternalRequestHandler(activity).navigateTo(Destination.HID, id, category);
                break;
            case 115:
                new ExternalRequestHandler(activity).navigateTo(Destination.QR_READER, null, null);
                break;
            case 114:
                new ExternalRequestHandler(activity).navigateTo(Destination.DOCUMENT_LIBRARY, null, null);
                break;
            case 104:
                new ExternalRequestHandler(activity).navigateTo(Destination.NOTICE_BOARD, id, category);
                break;
            case 105:
                new ExternalRequestHandler(activity).navigateTo(Destination.FOOD_BEV, id, category);
                break;
            case 106:
                new ExternalRequestHandler(activity).navigateTo(Destination.CONCIERGE, id, category);
                break;
            case 107:
                new ExternalRequestHandler(activity).navigateTo(Destination.MYPROFILE, null, null);
                break;
            case 100:
                new ExternalRequestHandler(activity).navigateTo(Destination.BUILDING_INFO, id, category);
                break;
            case 137:
                new ExternalRequestHandler(activity).navigateTo(Destination.MY_QR, null, null);
                break;
            case 138:
                new ExternalRequestHandler(activity).navigateTo(Destination.QR_DISPLAY, null, null);
                break;
            case 130:
                new ExternalRequestHandler(activity).navigateTo(Destination.TRANSPORT, null, null);
                break;
            case 118:
                new ExternalRequestHandler(activity).navigateTo(Destination.GALLAGHER, id, category);
                break;
            case 119:
                new ExternalRequestHandler(activity).navigateTo(Destination.LOADING_BAY, id, category);
                break;
            case 131:
                new ExternalRequestHandler(activity).navigateTo(Destination.PRIVILEGES, null, null);
                break;
            case 140:
                new ExternalRequestHandler(activity).navigateTo(Destination.FEEDBACK, null, null);
                break;
            case 143:
                // Only the id is forwarded for menu tiles; category is dropped.
                new ExternalRequestHandler(activity).navigateTo(Destination.MENU_TILE, id, null);
                break;
            case 133:
                new ExternalRequestHandler(activity).navigateTo(Destination.QR_SCANNER, null, null);
                break;
            case 135:
                new ExternalRequestHandler(activity).navigateTo(Destination.BRAXOS, null, null);
                break;
            case 136:
                new ExternalRequestHandler(activity).navigateTo(Destination.OPENPATH, null, null);
                break;
            case 142:
                new ExternalRequestHandler(activity).navigateTo(Destination.VMS, null, null);
                break;
            default:
                new ExternalRequestHandler(activity).handleDefault();
                break;
        }

        activity.finish();
    }

    /**
     * Matches card type names case-insensitively, e.g. "VISA" and "Visa" both give the Visa icon;
     * null and unrecognised names give the generic icon. The result is nullable because
     * ContextCompat.getDrawable can return null.
     */
    @Nullable
    public static Drawable getCardIcon(@Nullable String cardType, @NonNull Context context) {
        Drawable cardImageRes;
        if (cardType == null) {
            return ContextCompat.getDrawable(context, R.drawable.ic_card_generic);
        } else if (cardType.equalsIgnoreCase("visa")) {
            cardImageRes = ContextCompat.getDrawable(context, R.drawable.ic_card_visa);
        } else if (cardType.equalsIgnoreCase("mastercard")) {
            cardImageRes = ContextCompat.getDrawable(context, R.drawable.ic_card_mastercard);
        } else if (cardType.equalsIgnoreCase("american express")) {
            cardImageRes = ContextCompat.getDrawable(context, R.drawable.ic_card_amex);
        } else {
            cardImageRes = ContextCompat.getDrawable(context, R.drawable.ic_card_generic);
        }
        return cardImageRes;
    }

    /**
     * True when the intent carries extras whose typeId string maps, through
     * ExternalRequestHandler.getTypeIdInt, to a value other than -1; a null intent or missing
     * extras give false.
     */
    public static boolean requiredLaunchFromNotification(Intent intent) {
        if (intent == null) {
            return false;
        }

        BaseBundle bundle = intent.getExtras();
        return bundle != null && ExternalRequestHandler.getTypeIdInt(bundle.getString("typeId")) != -1;
    }

    /**
     * Opens the screen named by a notification's extras, then clears stored notifications of the
     * same type, with targetId taking priority over id. handleDeepLink already finishes the
     * activity, so the screen is dispatched before the notification store is touched; without
     * extras the default route is used.
     */
    public static void launchAppFromNotification(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            // These flags are set on the given intent object itself; nothing is started with it
            // here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int typeId = ExternalRequestHandler.getTypeIdInt(bundle.getString("typeId"));
            String id = bundle.getString("targetId");
            if (id == null) {
                id = bundle.getString("id");
            }
            String category = bundle.getString("category");

            //Calling handle deep link to open the page directly
            handleDeepLink(typeId, id, category, activity);

            // Clearing is skipped when no non-blank notification type name is returned for the
            // typeId.
            String notificationType = ExternalRequestHandler.getNotificationTypeFromId(typeId);
            if (JavaUtil.isValidStr(notificationType)) {
                NotificationDataStore.getInstance(activity).removeNotificationByType(notificationType);
            }
        } else {
            new ExternalRequestHandler(activity).handleDefault();
        }

        activity.finish();
    }

    /**
     * Prefers the theme's stylesheet font name and falls back to the R.string.font resource only
     * when it is null; an empty name is still returned as is.
     */
    @NonNull
    public static String getFontFamily(@NonNull Context context, @NonNull ThemeModel themeModel) {
        if (themeModel.stylesheet_font_name != null) {
            return themeModel.stylesheet_font_name;
        }
        return context.getResources().getString(R.string.font);
    }

    /**
     * A non-null textStyle decides alone, by exact comparison with the semi_bold and bold string
     * resources, and anything else is regular. Only when textStyle is null does typeface decide,
     * where 1 (the value of Typeface.BOLD) gives bold. Example: a null textStyle with typeface 3
     * gives REGULAR.
     */
    @NonNull
    public static FontWeight getFontWeight(@NonNull Resources res, @Nullable String textStyle, int typeface) {
        FontWeight fontWeight;
        if (textStyle != null) {
            if (textStyle.equals(res.getString(R.string.semi_bold))) {
                fontWeight = FontWeight.SEMI_BOLD;
            } else if (textStyle.equals(res.getString(R.string.bold))) {
                fontWeight = FontWeight.BOLD;
            } else {
                fontWeight = FontWeight.REGULAR;
            }
        } else {
            if (typeface == 1) {
                fontWeight = FontWeight.BOLD;
            } else {
                fontWeight = FontWeight.REGULAR;
            }
        }
        return fontWeight;
    }

    /**
     * Shifts an instant by the difference between the device zone's offset and the named zone's
     * offset, both taken at that instant and including daylight saving. Example: with the device
     * at UTC+2 and the zone at UTC-5, the shift is 7,200,000 minus -18,000,000, so 25,200,000 ms
     * (7 hours) are added. A null or blank id returns time unchanged, and TimeZone.getTimeZone
     * maps an unknown id to GMT.
     */
    public static long convertTimeZoneTimeToLocal(long time, @Nullable String timeZoneId) {
        if (!JavaUtil.isValidStr(timeZoneId)) {
            return time;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Read before the zone is changed, so this is the device default zone's offset.
        int currentOffset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);

        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        calendar.setTimeZone(timeZone);

        //Adjust the time according to the time offset
        calendar.add(Calendar.MILLISECOND, currentOffset - (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        return calendar.getTimeInMillis();

    }

    /**
     * Builds a calendar insert intent only when the title is non-blank; note and location may be
     * null and are passed as extras unchanged, and both times are epoch milliseconds.
     */
    public static void addEventToCalendar(Context context, String title, String note, String location, long beginTime, long endTime) {
        if (JavaUtil.isValidStr(title)) {
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, note)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);

            AndroidExtensions.launchSafely(intent, context);
        }
    }

    /**
     * Only the exact strings bold and semiBold change the weight; null, blank or any other value
     * leaves REGULAR, so "Bold" with a capital letter is regular. The view keeps its current
     * typeface when PresentationMapper returns null.
     */
    public static void setThemeModelFont(@NonNull TextView txView, @NonNull ThemeModel themeModel, @Nullable String fontWeight) {
        FontWeight fontWeightEnum = FontWeight.REGULAR;

        if (JavaUtil.isValidStr(fontWeight)) {
            switch (fontWeight) {

                case "bold":

                    fontWeightEnum = FontWeight.BOLD;

                    break;

                case "semiBold":

                    fontWeightEnum = FontWeight.SEMI_BOLD;

                    break;
            }
        }

        String fontFamily = AppUtil.getFontFamily(txView.getContext(), themeModel);

        Typeface typeface = PresentationMapper.getTypeFace(txView.getContext(), fontFamily, fontWeightEnum);
        if (typeface != null) {
            txView.setTypeface(typeface);
        }
    }
}
