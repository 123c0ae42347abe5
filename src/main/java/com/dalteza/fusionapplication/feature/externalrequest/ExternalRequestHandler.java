/*
 * Turns external requests into in-app navigation. Feature type ids, often arriving as strings, are
 * parsed by getTypeIdInt and then mapped to a Destination by getDestinationFromId or to a
 * notification key by getNotificationTypeFromId, and getActionFromDestination maps a Destination
 * back to an action string. The instance methods restart the app at its splash screen in a fresh
 * task. handleDefault does this plainly, while navigateTo carries a Navigator extra built from the
 * destination plus an optional item id and category. The static methods share no state; the
 * instance methods only need the Context passed at construction.
 */
package com.dalteza.fusionapplication.feature.externalrequest;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.feature.externalrequest.data.Destination;
import com.dalteza.fusionapplication.feature.externalrequest.data.Navigator;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.HashMap;

public class ExternalRequestHandler {
    /**
     * Keys used in request payloads and in the Navigator data map; ITEM_ID and CATEGORY are the
     * only ones this class writes, in createNavigator.
     */
    public static final String ID = "id";
    public static final String TARGET_ID = "targetId";
    public static final String ITEM_ID = "itemId";
    public static final String CATEGORY = "category";
    public static final String TYPE_ID = "typeId";
    public static final String NO_VENDOR_ID = "-1";
    /**
     * Returned by getTypeIdInt when the type string is absent or not an integer; it matches no
     * type constant, so it leads to HOME in getDestinationFromId and to null in
     * getNotificationTypeFromId.
     */
    public static final int INVALID_ID = -1;
    /**
     * Intent extra key under which navigateTo stores the Navigator; the splash screen has to read
     * it back with this same key.
     */
    public static final String NAVIGATOR_KEY = "NAVIGATOR_KEY";

    /**
     * Feature type ids shared by getDestinationFromId and getNotificationTypeFromId. Not every id
     * is handled by both: REGISTRATION_TYPE appears in neither switch, and HID_TYPE and
     * MENU_TILE_TYPE appear only in getDestinationFromId.
     */
    public static final int BUILDING_TYPE = 100;
    public static final int NEWS_TYPE = 101;
    public static final int EVENT_TYPE = 102;
    public static final int NOTICEBOARD_TYPE = 104;
    public static final int FOOD_BEV_TYPE = 105;
    public static final int CONCIERGE_TYPE = 106;
    public static final int MYPROFILE_TYPE = 107;
    public static final int SPACES_TYPE = 111;
    public static final int OFFER_TYPE = 112;
    public static final int HID_TYPE = 113;
    public static final int DOCUMENT_LIBRARY_TYPE = 114;
    public static final int QR_READER_TYPE = 115;
    public static final int REGISTRATION_TYPE = 117;
    public static final int GALLAGHER_TYPE = 118;
    public static final int LOADING_BAY_TYPE = 119;
    public static final int TRANSPORT_TYPE = 130;
    public static final int PRIVILEGES_TYPE = 131;
    public static final int QR_SCANNER_TYPE = 133;
    public static final int OPENPATH_TYPE = 136;
    public static final int BRAXOS_TYPE = 135;
    public static final int MY_QR_TYPE = 137;
    public static final int QR_DISPLAY_TYPE = 138;
    public static final int FEEDBACK_TYPE = 140;
    public static final int VMS_TYPE = 142;
    public static final int MENU_TILE_TYPE = 143;
    public static final int SINE_TYPE = 144;

    /**
     * Used both to resolve the splash activity by class name and to start it; see launchActivity
     * for why the flags allow a non-Activity context.
     */
    private final Context context;

    public ExternalRequestHandler(Context context) {
        this.context = context;
    }

    /**
     * Parses a type id string, returning INVALID_ID rather than throwing. For example "105" gives
     * 105 (FOOD_BEV_TYPE), while "abc" or "99999999999" (beyond int range) fail parsing and give
     * -1; a string rejected by JavaUtil.isValidStr is not parsed at all.
     */
    public static int getTypeIdInt(String typeId) {
        int type = INVALID_ID;

        if (JavaUtil.isValidStr(typeId)) {
            try {
                // Catching Exception covers the NumberFormatException from non-numeric or
                // overflowing input, leaving type at INVALID_ID.
                type = Integer.parseInt(typeId);
            } catch (Exception e) {
                // Invalid type id
            }
        }

        return type;
    }

    /**
     * Maps a type id to a notification key, using the same strings getActionFromDestination gives
     * for the matching destination, e.g. 105 gives "food_and_beverage". Ids with no case, such as
     * HID_TYPE, MENU_TILE_TYPE, REGISTRATION_TYPE or INVALID_ID, return null, so callers must
     * handle null.
     */
    @Nullable
    public static String getNotificationTypeFromId(int typeId) {
        String typeStr = null;

        switch (typeId) {
            case ExternalRequestHandler.NEWS_TYPE:
                typeStr = "latest_news";
                break;

            case ExternalRequestHandler.NOTICEBOARD_TYPE:
                typeStr = "noticeboard";
                break;

            case ExternalRequestHandler.EVENT_TYPE:
                typeStr = "event_and_classes";
                break;

            case ExternalRequestHandler.FOOD_BEV_TYPE:
                typeStr = "food_and_beverage";
                break;

            case ExternalRequestHandler.CONCIERGE_TYPE:
                typeStr = "concierge";
                break;

            case ExternalRequestHandler.OFFER_TYPE:
                typeStr = "offers";
                break;

            case ExternalRequestHandler.SPACES_TYPE:
                typeStr = "spaces";
                break;

            case ExternalRequestHandler.MYPROFILE_TYPE:
                typeStr = "my_profile";
                break;

            case ExternalRequestHandler.TRANSPORT_TYPE:
                typeStr = "taxi_service";
                break;

            case ExternalRequestHandler.PRIVILEGES_TYPE:
                typeStr = "privilege";
                break;

            case ExternalRequestHandler.GALLAGHER_TYPE:
                typeStr = "gallagher_building_access";
                break;

            case ExternalRequestHandler.LOADING_BAY_TYPE:
                typeStr = "loading_bay";
                break;

            case ExternalRequestHandler.DOCUMENT_LIBRARY_TYPE:
                typeStr = "document_library";
                break;

            case ExternalRequestHandler.VMS_TYPE:
                typeStr = "visitor_management";
                break;

            case ExternalRequestHandler.QR_SCANNER_TYPE:
                typeStr = "qr_scanner";
                break;

            case ExternalRequestHandler.OPENPATH_TYPE:
                typeStr = "openpath_building_access";
                break;

            case ExternalRequestHandler.BRAXOS_TYPE:
                typeStr = "braxos_elevator_access";
                break;

            case ExternalRequestHandler.BUILDING_TYPE:
                typeStr = "building_info";
                break;

            case ExternalRequestHandler.QR_READER_TYPE:
                typeStr = "qr_reader";
                break;

            case ExternalRequestHandler.MY_QR_TYPE:
                typeStr = "my_qrcode";
                break;

            case ExternalRequestHandler.QR_DISPLAY_TYPE:
                typeStr = "qr_display";
                break;
            case ExternalRequestHandler.FEEDBACK_TYPE:
                typeStr = "feedback";
                break;
            case ExternalRequestHandler.SINE_TYPE:
                typeStr = "sine";
                break;
        }

        return typeStr;
    }

    /**
     * Maps a type id to a Destination and falls back to HOME for any id without a case. A failed
     * parse therefore flows through as getDestinationFromId(getTypeIdInt("abc")) giving HOME, and
     * the result is never null.
     */
    @NonNull
    public static Destination getDestinationFromId(int typeId) {
        Destination dest = Destination.HOME;

        switch (typeId) {
            case ExternalRequestHandler.NEWS_TYPE:
                dest = Destination.NEWS;
                break;

            case ExternalRequestHandler.NOTICEBOARD_TYPE:
                dest = Destination.NOTICE_BOARD;
                break;

            case ExternalRequestHandler.EVENT_TYPE:
                dest = Destination.EVENT;
                break;

            case ExternalRequestHandler.FOOD_BEV_TYPE:
                dest = Destination.FOOD_BEV;
                break;

            case ExternalRequestHandler.CONCIERGE_TYPE:
                dest = Destination.CONCIERGE;
                break;

            case ExternalRequestHandler.OFFER_TYPE:
                dest = Destination.OFFER;
                break;

            case ExternalRequestHandler.SPACES_TYPE:
                dest = Destination.SPACE;
                break;

            case ExternalRequestHandler.MYPROFILE_TYPE:
                dest = Destination.MYPROFILE;
                break;

            case ExternalRequestHandler.HID_TYPE:
                dest = Destination.HID;
                break;

            case ExternalRequestHandler.TRANSPORT_TYPE:
                dest = Destination.TRANSPORT;
                break;

            case ExternalRequestHandler.PRIVILEGES_TYPE:
                dest = Destination.PRIVILEGES;
                break;

            case ExternalRequestHandler.GALLAGHER_TYPE:
                dest = Destination.GALLAGHER;
                break;

            case ExternalRequestHandler.LOADING_BAY_TYPE:
                dest = Destination.LOADING_BAY;
                break;

            case ExternalRequestHandler.DOCUMENT_LIBRARY_TYPE:
                dest = Destination.DOCUMENT_LIBRARY;
                break;

            case ExternalRequestHandler.VMS_TYPE:
                dest = Destination.VMS;
                break;

            case ExternalRequestHandler.QR_SCANNER_TYPE:
                dest = Destination.QR_SCANNER;
                break;

            case ExternalRequestHandler.OPENPATH_TYPE:
                dest = Destination.OPENPATH;
                break;

            case ExternalRequestHandler.BRAXOS_TYPE:
                dest = Destination.BRAXOS;
                break;

            case ExternalRequestHandler.BUILDING_TYPE:
                dest = Destination.BUILDING_INFO;
                break;

            case ExternalRequestHandler.QR_READER_TYPE:
                dest = Destination.QR_READER;
                break;

            case ExternalRequestHandler.MY_QR_TYPE:
                dest = Destination.MY_QR;
                break;

            case ExternalRequestHandler.QR_DISPLAY_TYPE:
                dest = Destination.QR_DISPLAY;
                break;
            case ExternalRequestHandler.FEEDBACK_TYPE:
                dest = Destination.FEEDBACK;
                break;
            case ExternalRequestHandler.MENU_TILE_TYPE:
                dest = Destination.MENU_TILE;
                break;
            case ExternalRequestHandler.SINE_TYPE:
                dest = Destination.SINE;
                break;
        }

        return dest;
    }

    /**
     * Works in the reverse direction of getDestinationFromId, giving the action string for a
     * destination. HOME and any constant not listed here produce "home". HID yields
     * "mobile_access" and MENU_TILE yields "menu", although getNotificationTypeFromId returns null
     * for those type ids. A null dest throws NullPointerException, because switching on a null
     * enum does.
     */
    @NonNull
    public static String getActionFromDestination(Destination dest) {
        String action;

        switch (dest) {
            case NEWS:
                action = "latest_news";
                break;

            case NOTICE_BOARD:
                action = "noticeboard";
                break;

            case EVENT:
                action = "event_and_classes";
                break;

            case CONCIERGE:
                action = "concierge";
                break;

            case FOOD_BEV:
                action = "food_and_beverage";
                break;

            case OFFER:
                action = "offers";
                break;

            case SPACE:
                action = "spaces";
                break;

            case MYPROFILE:
                action = "my_profile";
                break;

            case HID:
                action = "mobile_access";
                break;

            case TRANSPORT:
                action = "taxi_service";
                break;

            case PRIVILEGES:
                action = "privilege";
                break;

            case GALLAGHER:
                action = "gallagher_building_access";
                break;

            case LOADING_BAY:
                action = "loading_bay";
                break;

            case DOCUMENT_LIBRARY:
                action = "document_library";
                break;

            case VMS:
                action = "visitor_management";
                break;

            case QR_SCANNER:
                action = "qr_scanner";
                break;

            case OPENPATH:
                action = "openpath_building_access";
                break;

            case BRAXOS:
                action = "braxos_elevator_access";
                break;

            case BUILDING_INFO:
                action = "building_info";
                break;

            case QR_READER:
                action = "qr_reader";
                break;

            case MY_QR:
                action = "my_qrcode";
                break;

            case QR_DISPLAY:
                action = "qr_display";
                break;
            case FEEDBACK:
                action = "feedback";
                break;
            case MENU_TILE:
                action = "menu";
                break;
            case SINE:
                action = "sine";
                break;
            case HOME:
            default:
                action = "home";
                break;
        }

        return action;
    }

    /**
     * Restarts the app at the splash screen, resolved by class name, with no NAVIGATOR_KEY extra
     * attached.
     */
    public void handleDefault() {
        launchActivity(new Intent().setClassName(context, "com.dalteza.fusionapplication.feature.splash.SplashActivity"));
    }

    /**
     * Wraps the destination in a Navigator and attaches a data map only when itemId or category
     * passes JavaUtil.isValidStr. For example, itemId "42" with a null category gives data
     * {itemId=42}. With both absent, the data field is left as the Navigator constructor set it.
     */
    @NonNull
    public Navigator createNavigator(@NonNull Destination destination, @Nullable String itemId, @Nullable String category) {
        Navigator navigator = new Navigator(destination);

        HashMap<String, String> data = new HashMap<>();

        if (JavaUtil.isValidStr(itemId)) {
            data.put(ITEM_ID, itemId);
        }

        if (JavaUtil.isValidStr(category)) {
            data.put(CATEGORY, category);
        }

        if (!data.isEmpty()) {
            navigator.data = data;
        }

        return navigator;
    }

    /**
     * Builds the same splash intent as handleDefault but adds the Navigator under NAVIGATOR_KEY,
     * so the splash screen can read the destination along with its item id and category.
     */
    public void navigateTo(@NonNull Destination destination, @Nullable String itemId, @Nullable String category) {
        Intent intent = new Intent().setClassName(context, "com.dalteza.fusionapplication.feature.splash.SplashActivity");
        intent.putExtra(NAVIGATOR_KEY, createNavigator(destination, itemId, category));

        launchActivity(intent);
    }

    /**
     * setFlags replaces any flags already on the intent. FLAG_ACTIVITY_NEW_TASK is required when
     * context is not an Activity, and FLAG_ACTIVITY_CLEAR_TASK needs it to take effect; CLEAR_TASK
     * clears the existing task so the splash screen becomes its root. NO_ANIMATION suppresses the
     * transition.
     */
    private void launchActivity(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
