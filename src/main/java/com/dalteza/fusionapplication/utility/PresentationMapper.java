package com.dalteza.fusionapplication.utility;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.dalteza.fusionapplication.R;

/**
 * This class saves the mapping logic of mapping Strings to Resources, such as
 * <ul>
 *     <li>Menu item name to icon resources for the right side menu</li>
 *     <li>Typeface name and font weight to font file</li>
 * </ul>
 */
public class PresentationMapper {

    /**
     * Used to map bottom menu's icon names to drawable resource IDs
     *
     * @param fileName The string name of the item
     * @return The resource ID for that menu item, or 0 if the name is null
     */
    public static int mapBottomMenuFileToIcon(String fileName) {
        // A String switch throws on null, so null must be caught first; callers here get 0, while
        // mapIconNameToResource returns news_icon for null.
        if (fileName == null) {
            return 0;
        }
        switch (fileName) {
            case "homeIcon":
                return R.drawable.ic_navigation_home;
            case "concierge":
                return R.drawable.ic_navigation_concierge;
            case "cup":
                return R.drawable.ic_navigation_coffee;
            case "menu":
                return R.drawable.ic_navigation_hamburger;
            // This name and "concierge" also appear in mapIconNameToResource with different icons;
            // matching here first means the bottom menu gets ic_event and ic_navigation_concierge,
            // not yoga or building_services.
            case "event_and_classes":
                return R.drawable.ic_event;
            default:
                // Any other name uses the side-menu mapping, so an unknown name yields news_icon;
                // only a null name yields 0.
                return mapIconNameToResource(fileName);
        }

    }

    /**
     * Used to map right side menu icon names to drawable resource IDs
     *
     * @param iconName The string name of the menu item
     * @return The resource ID for that menu item, or the news icon if there is no match
     */
    @DrawableRes
    public static int mapIconNameToResource(@Nullable String iconName) {
        // Null is checked before both FlavorMapper.mapMenuIcon and the String switch below, which
        // would throw on null.
        if (iconName == null)
            return R.drawable.news_icon;

        // A non-zero result from FlavorMapper.mapMenuIcon overrides every case below, including
        // names listed there; 0 means no match and falls through to the shared mapping.
        int menu_icon = FlavorMapper.mapMenuIcon(iconName);
        if(menu_icon!=0)
            return menu_icon;

        switch (iconName) {
            case "spaces":
                return R.drawable.meeting_room;
            case "icon_key":
                return R.drawable.ic_key;
            case "food_and_beverage":
                return R.drawable.food;
            case "document_library":
                return R.drawable.document;
            case "event_and_classes":
                return R.drawable.yoga;
            case "globe":
                return R.drawable.ic_planet_earth;
            case "apps_we_like":
                return R.drawable.app;
            case "concierge":
                return R.drawable.building_services;
            case "tenant_requests":
            // Both request kinds share one icon.
            case "it_service_request":
                return R.drawable.service_request;
            case "qr_reader":
                return R.drawable.qr_code_scan;
            case "feedback":
                return R.drawable.feedback;
            case "noticeboard":
                return R.drawable.notice_board;
            case "building_info":
                return R.drawable.building_info;
            case "my_profile":
                return R.drawable.profile;
            case "my_qrcode":
                return R.drawable.qr_code;
        }

        // Unmatched names never return 0, so callers always get a drawable.
        return R.drawable.news_icon;
    }

    /**
     * Used to map font families (Typeface property in display instance) to fonts in resource folder
     *
     * @param context The context to be used in getting Typeface
     * @param fontFamily The font family name, i.e. Source Sans Pro, Montserrat
     * @param fontWeight The font weight
     * @return The Font Typeface, or null if the font could not be loaded
     */
    @Nullable
    public static Typeface getTypeFace(@NonNull Context context, @NonNull String fontFamily, @NonNull FontWeight fontWeight){
        Typeface type;
        // Matching ignores case, so "Montserrat" matches "montserrat"; spaces are kept, so "Open
        // Sans" becomes "open sans", misses "opensans" and falls to the default family.
        String fontName = fontFamily.toLowerCase();
        // FlavorMapper.getTypeFace receives the lowercased name, and any non-null result wins over
        // the built-in fonts.
        type = FlavorMapper.getTypeFace(context,fontName,fontWeight);
        if(type != null)
            return type;
        switch (fontName){
            case "opensans" :
                switch (fontWeight) {
                    case REGULAR:
                        type = ResourcesCompat.getFont(context, R.font.opensans_regular);
                        break;
                    case SEMI_BOLD:
                        type = ResourcesCompat.getFont(context, R.font.opensans_semi_bold);
                        break;
                    case BOLD:
                        type = ResourcesCompat.getFont(context, R.font.opensans_bold);
                        break;
                }
                break;
            case "montserrat" :
                switch (fontWeight) {
                    case REGULAR:
                        type = ResourcesCompat.getFont(context, R.font.montserrat_regular);
                        break;
                    case SEMI_BOLD:
                        type = ResourcesCompat.getFont(context, R.font.montserrat_semi_bold);
                        break;
                    case BOLD:
                        type = ResourcesCompat.getFont(context, R.font.montserrat_bold);
                        break;
                }
                break;
            case "roboto" :
                switch (fontWeight) {
                    case REGULAR:
                        type = ResourcesCompat.getFont(context, R.font.roboto_regular);
                        break;
                    case SEMI_BOLD:
                        // Roboto has no semi-bold file here, so SEMI_BOLD uses the medium weight.
                        type = ResourcesCompat.getFont(context, R.font.roboto_medium);
                        break;
                    case BOLD:
                        type = ResourcesCompat.getFont(context, R.font.roboto_bold);
                        break;
                }
                break;
            case "lato" :
                switch (fontWeight) {
                    case REGULAR:
                        type = ResourcesCompat.getFont(context, R.font.lato_regular);
                        break;
                    case SEMI_BOLD:
                        type = ResourcesCompat.getFont(context, R.font.lato_semi_bold);
                        break;
                    case BOLD:
                        type = ResourcesCompat.getFont(context, R.font.lato_bold);
                        break;
                }
                break;
            case "poppins" :
                switch (fontWeight) {
                    case REGULAR:
                        type = ResourcesCompat.getFont(context, R.font.poppins_regular);
                        break;
                    case SEMI_BOLD:
                        type = ResourcesCompat.getFont(context, R.font.poppins_semi_bold);
                        break;
                    case BOLD:
                        type = ResourcesCompat.getFont(context, R.font.poppins_bold);
                        break;
                }
                break;
            case "karla" :
                switch (fontWeight) {
                    case REGULAR:
                        type = ResourcesCompat.getFont(context, R.font.karla_regular);
                        break;
                    // Karla has no semi-bold file here, so SEMI_BOLD shares the bold file.
                    case SEMI_BOLD:
                    case BOLD:
                        type = ResourcesCompat.getFont(context, R.font.karla_bold);
                        break;
                }
                break;
            // Every unlisted family, including "source sans pro", uses Source Sans Pro.
            default:
                // Source Sans Pro
                switch (fontWeight) {
                    case REGULAR:
                        type = ResourcesCompat.getFont(context, R.font.source_sans_pro_regular);
                        break;
                    case SEMI_BOLD:
                        type = ResourcesCompat.getFont(context, R.font.source_sans_pro_semi_bold);
                        break;
                    case BOLD:
                        type = ResourcesCompat.getFont(context, R.font.source_sans_pro_bold);
                        break;
                }
        }
        // Null when FlavorMapper.getTypeFace gave null and the weight matched no case in the
        // chosen family.
        return type;
    }
}
