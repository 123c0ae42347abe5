/*
 * Binds menu tiles from a list of MenuModel items into a RecyclerView grid, colouring each tile,
 * loading its icon and title, showing a notification badge and dimming it when there is no
 * network. onBindViewHolder runs setMenuTileColor and then setImageAndText, which calls
 * loadDefaultIcons before any remote icon load so the bundled icon serves as the placeholder. The
 * theme, cell height and the size cached by getItemCount are read by MenuViewHolder when it is
 * built. The notifications map is shared by every bind and is swapped through updateNotifications,
 * and taps are passed to an optional OnMenuClickListener by adapter position.
 */
package com.dalteza.fusionapplication.feature.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.ThemeModelKt;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.PresentationMapper;
import com.dalteza.fusionapplication.utility.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

import timber.log.Timber;

public class AdapterMenu
        extends RecyclerView.Adapter<AdapterMenu.MenuViewHolder> {

    /**
     * Raw list whose entries are cast to MenuModel on each read; a null entry is allowed and skips
     * colouring and text.
     */
    private final ArrayList menuList;
    private final int cellHeight;
    private final ThemeModel themeModel;
    /**
     * Item count cached by the latest getItemCount call; MenuViewHolder reads it, so view holders
     * created for a list of six or fewer items get the larger text size.
     */
    private int size = 0;

    public interface OnMenuClickListener {
        void onMenuClicked(int position);
    }

    private OnMenuClickListener menuClickListener;

    /**
     * Badge counts keyed either by an action name or by a menu item's params.category.
     */
    private Map<String, Integer> notifications;

    public AdapterMenu(ThemeModel themeModel, ArrayList<MenuModel> menuList, int cellHeight, Map<String, Integer> notifications) {
        this.themeModel = themeModel;
        this.menuList = menuList;
        this.cellHeight = cellHeight;
        this.notifications = notifications;
    }

    /**
     * Replaces the whole map and rebinds every row so each visible badge is recomputed.
     */
    public void updateNotifications(Map<String, Integer> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {

        setMenuTileColor(holder, position);

        setImageAndText(holder.itemView.getContext(), holder.ivMenu, holder.menuTileText, position, holder.tvBadge);

        // The listener is read at click time, so one set after binding still receives taps.
        holder.cvMain.setOnClickListener(view -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (JavaUtil.isValidList(menuList)) {
            size = menuList.size();
        } else {
            size=0;
        }
        return size;
    }

    /**
     * Chooses one of three backgrounds. With no tile colours, alternating theme colours are used,
     * colour 1 for even positions and colour 2 for odd ones, so position 3 gets colour 2, and only
     * when both theme colours are set. With both tile colours a top-to-bottom gradient is used;
     * with exactly one, that colour is used as a solid fill.
     */
    private void setMenuTileColor(MenuViewHolder holder, int position){

        MenuModel menuModel = (MenuModel)this.menuList.get(position);
        Integer tileColor1 = null;
        Integer tileColor2 = null;
        if(menuModel != null){
            tileColor1 = ThemeModelKt.colorStringProperty(null,menuModel.tileColor1);
            tileColor2 = ThemeModelKt.colorStringProperty(null,menuModel.tileColor2);
        }

        ThemeModel tm = themeModel;
        if(tileColor1 == null && tileColor2 == null){
            if(tm.menu_background_color_1 != null&&tm.menu_background_color_2 != null){
                if(position% 2 == 0){holder.cvMain.setBackgroundColor(tm.menu_background_color_1);}else{holder.cvMain.setBackgroundColor(tm.menu_background_color_2);}
            }
        }else if(tileColor1 != null && tileColor2 != null) {
            int[] colors = {tileColor1, tileColor2};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setCornerRadius(0f);
            holder.cvMain.setBackground(gradientDrawable);
        }else{
            Integer usetile1 = tileColor1!=null?tileColor1:tileColor2;
            holder.cvMain.setBackgroundColor(usetile1);
        }
    }

    /**
     * The bundled icon and title are set first; a non-blank tile whose iconUrl matches a web URL
     * then gets the remote icon, with the bundled icon as placeholder. Badge and opacity are set
     * afterwards for every non-null item.
     */
    private void setImageAndText(Context context, ImageView ivIcon, CustomTextView tvTitle, int index, CustomTextView tvBadge) {

        MenuModel mMenuItem = (MenuModel) menuList.get(index);
        if (mMenuItem == null) return;

        String drawable = loadDefaultIcons(mMenuItem, ivIcon, tvTitle);

        if (mMenuItem.isBlankTile == 0) {
            if (mMenuItem.iconUrl != null && Patterns.WEB_URL.matcher(mMenuItem.iconUrl).matches()) {
                ivIcon.setVisibility(View.VISIBLE);

                try {
                    Picasso.get().load(mMenuItem.iconUrl).placeholder(PresentationMapper.mapIconNameToResource(drawable)).into(ivIcon);
                } catch (Exception e) {
                }

                tvTitle.setText(mMenuItem.title);
            }
        }

        // Reset first because view holders are reused, so a badge from an earlier bind would
        // otherwise stay visible on a tile with no count.
        tvBadge.setVisibility(View.GONE);

        if (mMenuItem.isBlankTile == 0) {

            // Set Notification badge of tile, For menu items which have category for open screen
            // parameter as request or inbox etc.

            switch (mMenuItem.action.toLowerCase()) {
                case "noticeboard":
                    // Set Notification of Noticeboard
                    setNotificationBadge(tvBadge, mMenuItem, "noticeboard");
                    break;
                case "latest_news":
                    // Set Notification of Latest News
                    setNotificationBadge(tvBadge, mMenuItem, "latest_news");
                    break;
                case "event_and_classes":
                    // Set Notification of Event & Classes
                    setNotificationBadge(tvBadge, mMenuItem, "event_and_classes");
                    break;
                case "spaces":
                    // Set Notification of Spaces
                    setNotificationBadge(tvBadge, mMenuItem, "spaces");
                    break;
                case "food_and_beverage":
                    // Set Notification of Food & Beverage
                    setNotificationBadge(tvBadge, mMenuItem, "food_and_beverage");
                    break;
            }
        }

        // Lower the icon and text opacity if there is no network connection and it is not an offline item

        if (!Utility.isNetworkConnected(context) && !isOfflineItem(mMenuItem)) {
            ivIcon.setAlpha(0.55F);
            tvTitle.setAlpha(0.55F);
        } else {
            ivIcon.setAlpha(1f);
            tvTitle.setAlpha(1f);
        }
    }

    /**
     * Compares the action exactly, without the lowercasing used for the badge switch.
     */
    private boolean isOfflineItem(MenuModel mMenuItem) {
        return mMenuItem.action.equals("gallagher_building_access")
                || mMenuItem.action.equals("dallanex_building_access")
                || mMenuItem.action.equals("mobile_access");
    }

    /**
     * Blank tiles hide the icon while keeping its space (INVISIBLE, not GONE) and get an empty
     * title. Returns the icon name from params, or null when params is null, for use as the
     * placeholder key.
     */
    private String loadDefaultIcons(MenuModel mMenuItem, ImageView ivIcon, TextView tvTitle) {
        String icon = mMenuItem.params != null ? mMenuItem.params.icon : null;
        if (mMenuItem.isBlankTile == 1) {
            // Set menu item as invisible
            ivIcon.setVisibility(View.INVISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);

            try {
                Picasso.get().load(PresentationMapper.mapIconNameToResource(icon)).into(ivIcon);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        tvTitle.setText(mMenuItem.isBlankTile == 1 ? "" : mMenuItem.title);
        return icon;
    }


    /**
     * @param tvBadge  textview on which we will show badge if there request present
     * @param menuItem corresponding menu content item
     * @param key      type of menu item for which we have to check if there any item in notifications
     */
    private void setNotificationBadge(CustomTextView tvBadge, MenuModel menuItem, String key) {
        String count = null;
        //if params is not null and category is not null or map contains key
        if (menuItem.params == null || !JavaUtil.isValidStr(menuItem.params.category)) {
            if (notifications.containsKey(key)) {
                count = String.valueOf(notifications.get(key));
            }
        } else if (menuItem.params != null && JavaUtil.isValidStr(menuItem.params.category) && notifications.containsKey(menuItem.params.category)) {
            count = String.valueOf(notifications.get(menuItem.params.category));
        }

        tvBadge.setText(count);
        tvBadge.setVisibility(count != null ? View.VISIBLE : View.GONE);

    }

    public void setOnMenuClickListener(@Nullable OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Inner class so it can read themeModel, cellHeight and the cached size when each holder is
     * built.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {

        final RelativeLayout cvMain;
        final ImageView ivMenu;
        final CustomTextView menuTileText;
        final LinearLayout llInner;
        final CustomTextView tvBadge;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            cvMain = itemView.findViewById(R.id.cv_main);
            ivMenu = itemView.findViewById(R.id.menu_tile_icon);

            // The theme icon size is used only when it is positive and smaller than the cell. With
            // a cell of 200, a size of 80 gives an 80x80 icon, while 250 keeps the layout's own
            // size.
            if(themeModel.stylesheet_icon_size_menu > 0 && themeModel.stylesheet_icon_size_menu < cellHeight){
                ivMenu.getLayoutParams().height = (int) themeModel.stylesheet_icon_size_menu;
                ivMenu.getLayoutParams().width = (int) themeModel.stylesheet_icon_size_menu;
                ivMenu.requestLayout();
            }
            if(themeModel.menu_icon_colour != null){

                ivMenu.setImageTintList(ColorStateList.valueOf(themeModel.menu_icon_colour));
            }

            menuTileText = itemView.findViewById(R.id.menuTileText);
            llInner = itemView.findViewById(R.id.ll_inner);
            tvBadge = itemView.findViewById(R.id.tvBadge);

            Utility.changeDrawableColorWhite(R.drawable.service_request, itemView.getContext());

            // Every row is forced to the cell height passed to the adapter.
            llInner.getLayoutParams().height = cellHeight;
            if (size <= 6) {
                llInner.requestLayout();
                menuTileText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            if(themeModel.main_app_menu_text_color != null){
                menuTileText.setTextColor(themeModel.main_app_menu_text_color);
            }
        }
    }
}
