package com.dalteza.fusionapplication.feature.menu;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.feature.pushnotifications.NotificationDataStore;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.dalteza.fusionapplication.utility.listener.ListenerHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Main menu screen. Visible tiles are laid out in a 2 or 3 column grid, sized so a fixed number of
 * rows fills the space between the status bar and the bottom navigation.
 */
public class MenuFragment extends CbreFragment {
    private RecyclerView rvMenuList;
    private ArrayList<MenuModel> displayList;
    private View view;
    private ListenerHandler listenerHandler;

    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_menu, container, false);
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MENU.getKey());
        AnalyticsHelper.trackScreen(AnalyticsScreen.MENU, AnalyticsCategory.MENU);
        return view;
    }

    private void initializeControls() {
        rvMenuList = view.findViewById(R.id.grid_menu_list);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(rvMenuList);
        int topInset = 0;
        // Before the view is attached, getRootWindowInsets returns null and topInset stays 0.
        if (windowInsets != null) {
            topInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        }
        // A top inset taller than 24dp is dropped, so the full display height counts.
        if (topInset > (int) Utility.getPixelFromDp(24.0F, requireActivity())) {
            topInset = 0;
        }
        // Height to use as base to show MAX visible rows.
        int baseHeight = displayMetrics.heightPixels - (topInset + AndroidUtil.getBottomNavigationViewHeight());

        displayList = new ArrayList<>();
        List<MenuModel> menuItems = cbreConfig.getAppMenuData();
        if (menuItems != null) {
            for (MenuModel menuItem : menuItems) {
                // Only tiles with isHidden == 0 are shown; a null menu gives an empty grid.
                if (menuItem.isHidden == 0) {
                    displayList.add(menuItem);
                }
            }
        }
        // Set to store the indexes of the cells that are in first row.
        Set<Integer> firstRowIndexes = new HashSet<>();
        // Set to store the indexes of the cells that start a row in the grid.
        Set<Integer> rowStartColumnsIndexes = new HashSet<>();

        // Up to 6 visible tiles use 2 columns, 7 or more use 3.
        int numberOfColumnsCalculated = displayList.size() <= 6 ? 2 : 3;
        // This rewrites tileColumnWidth in displayList and fills both index sets. It must run
        // before the span lookup and the divider decoration are built, because both read its
        // results.
        int totalRows = calculateNumberOfRows(numberOfColumnsCalculated, displayList.size(), firstRowIndexes, rowStartColumnsIndexes);

        int borderWidth = (int) theme.menu_border_width;
        int borderColor = theme.menu_border_color == null ? 0 : theme.menu_border_color;

        NotificationDataStore dataStore = NotificationDataStore.getInstance(getContext());
        Map<String, Integer> notificationMap = dataStore.getNotificationCountsByType();

        // menuItems is the unfiltered config list; when it is null or empty the tile height is 0.
        int tileHeight = calculateTileHeight(menuItems, baseHeight, totalRows, borderColor, borderWidth);
        AdapterMenu menuAdapter = new AdapterMenu(theme, displayList, tileHeight, notificationMap);
        // The handle is kept so onDestroyView can detach the adapter from notification updates.
        listenerHandler = dataStore.setListener(menuAdapter::updateNotifications);
        GridLayoutManager menuLayoutManager = new GridLayoutManager(getContext(), numberOfColumnsCalculated);

        // Span each tile over its tileColumnWidth columns.
        menuLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MenuModel model = displayList.get(position);
                // Widths of 0 or less stay in the model as they are, so they fall back to a span
                // of 1 here.
                if (model.tileColumnWidth > 0 && model.tileColumnWidth <= numberOfColumnsCalculated) {
                    return model.tileColumnWidth;
                } else {
                    return 1;
                }
            }
        });

        rvMenuList.setLayoutManager(menuLayoutManager);
        menuAdapter.setOnMenuClickListener(this::navigateTo);
        // This uses the same condition as calculateTileHeight. If they differ, the heights would
        // not account for the drawn borders.
        if (borderColor != 0 && borderWidth > 0) {
            MenuDividerItemDecoration spaceDecoration = new MenuDividerItemDecoration(
                    rvMenuList.getContext(),
                    numberOfColumnsCalculated,
                    borderWidth,
                    borderColor,
                    firstRowIndexes,
                    rowStartColumnsIndexes);
            rvMenuList.addItemDecoration(spaceDecoration);
        }
        rvMenuList.setAdapter(menuAdapter);
    }

    /**
     * Method to calculate the total number of rows needed to display the
     * whole menu supporting the columnWidth dynamically and updating the same in model.
     *
     * @param totalColumnsPerRow     Number of columns per row.
     * @param numMenuItems           Number of menu Items.
     * @param firstRowIndexesSet     Set to store the Index for cells in first row.
     * @param rowStartColumnIndexSet Set to store the Index for cells that start a row.
     * @return Number of Rows needed to display the menu.
     */
    private int calculateNumberOfRows(int totalColumnsPerRow, int numMenuItems,
                                      Set<Integer> firstRowIndexesSet,
                                      Set<Integer> rowStartColumnIndexSet) {

        // Example with 3 columns and widths [2, 2, 1]. The second tile does not fit in the 1 free
        // column, so it shrinks to 1 and closes row 1. The third tile starts row 2, and the end
        // step widens it to 3. Result: widths [2, 1, 3], 2 rows, firstRow {0, 1}, rowStart {0, 2}.
        // With no items it returns 0 rows.
        int totalRows = 0;
        int freeColumnsToFill = totalColumnsPerRow;

        // loop over the displayList to get the total number of rows needed.
        for (int currentIndex = 0; currentIndex < numMenuItems; ++currentIndex) {
            // Every tile placed before the first row closes belongs to the first row, including a
            // tile that was shrunk.
            if (totalRows == 0) {
                firstRowIndexesSet.add(currentIndex);
            }
            if (freeColumnsToFill == totalColumnsPerRow) {
                rowStartColumnIndexSet.add(currentIndex);
            }
            int columnWidth = displayList.get(currentIndex).tileColumnWidth;
            // Default value.
            columnWidth = columnWidth <= 0 ? 1 : columnWidth;

            if (columnWidth < freeColumnsToFill) {
                // Next cell added for this row.
                // Updating the free cells for this row.
                freeColumnsToFill -= columnWidth;
                continue;
            } else if (columnWidth == freeColumnsToFill) {
                // Next should go in next row.
                totalRows += 1;
                freeColumnsToFill = totalColumnsPerRow;
                continue;
            } else {
                // The tile is wider than the free columns left in this row,
                // so shrink it to fill the rest of the row.
                displayList.get(currentIndex).tileColumnWidth = freeColumnsToFill;
                // Reset free columns to fill.
                totalRows += 1;
                freeColumnsToFill = totalColumnsPerRow;
            }
        }
        // Loop done.
        if (freeColumnsToFill != totalColumnsPerRow) {
            // Some size has to be adjusted in last tile.
            displayList.get(numMenuItems - 1).tileColumnWidth = Math.max(displayList.get(numMenuItems - 1).tileColumnWidth, 1) + freeColumnsToFill;
            totalRows += 1;
        }
        return totalRows;
    }

    private int calculateTileHeight(List<MenuModel> menuItems, int appContainerHeight, int numberOfRows,
                                    int borderColor, int borderWidth) {

        // Number of rows to display fully on one page/screen.
        int numberOfFullyVisibleRows = requireContext().getResources().getInteger(R.integer.number_of_visible_rows);
        // Subtract the space taken by the separators between rows.
        if (borderColor != 0 && borderWidth > 0) {
            // One border per visible row plus one, capped at visible rows + 1. Example: 6 rows
            // with 4 visible gives 5 borders.
            int totalRows = numberOfRows > numberOfFullyVisibleRows ? numberOfFullyVisibleRows + 1 : numberOfRows + 1;
            appContainerHeight = appContainerHeight - (totalRows * borderWidth);
        }
        int tileHeight = 0;
        if (JavaUtil.isValidList(menuItems)) {
            if (numberOfRows > numberOfFullyVisibleRows) {
                // 0.4f to make last row not fully visible.
                float mNumberOfRows = numberOfFullyVisibleRows + 0.4f;
                // Example: 1600px with 4 visible rows gives 1600 / 4.4 = 363px per tile.
                tileHeight = (int) (appContainerHeight / mNumberOfRows);
            } else {
                // The max() avoids dividing by zero when there are no rows.
                tileHeight = appContainerHeight / Math.max(numberOfRows, 1);
            }
        }
        return tileHeight;
    }

    private void navigateTo(int pos) {
        // This cast assumes a MainActivity host, unlike onStart and onStop, which check the type
        // first.
        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.menuPressed = 0;
        NotificationDataStore notificationDataStore = NotificationDataStore.getInstance(getContext());
        if (!JavaUtil.isValidList(displayList)) {
            return;
        }
        MenuModel menu = displayList.get(pos);
        // The tap is counted even for blank tiles and for users who are not validated.
        sharedPrefWrapper.increaseMenuTileTapCount(menu.menuTileId);

        // If the selected menu item is a blank tile, then no further steps.
        if (menu.isBlankTile == 1) {
            return;
        }

        // The badge is cleared by params.category when present, otherwise by action. This happens
        // before the validation check, so the badge goes even when navigation is blocked.
        if (menu.params != null && JavaUtil.isValidStr(menu.params.category)) {
            notificationDataStore.removeNotificationByType(menu.params.category);
        } else {
            notificationDataStore.removeNotificationByType(menu.action);
        }

        if (!AppUtil.isUserEmailValidated(user)) {
            // User not validated.
            // Show the dialog and don't navigate to menu options.
            if (requireActivity() instanceof MainActivity) {
                ((MainActivity) requireActivity()).showValidationDialog();
            }
        } else {
            Map parameters = new HashMap<>();
            parameters.put(AnalyticsParameter.ITEM_ID, menu.menuTileId);
            parameters.put(AnalyticsParameter.TILE_NAME, menu.title);
            AnalyticsHelper.trackEvent(AnalyticsEvent.MENU_TILE_TAPPED, AnalyticsCategory.MENU, parameters);
            mainActivity.addFragments(menu);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs here, not in onCreateView, because it reads the inflated view through the view
        // field.
        initializeControls();

        // color_1 is used when the configured item count, hidden tiles included, is even.
        // Otherwise color_2 is used, and also whenever color_1 is null.
        if (theme.menu_background_color_1 != null && cbreConfig.getAppMenuData() != null
                && ((cbreConfig.getAppMenuData().size() % 2) == 0)) {
            rvMenuList.setBackgroundColor(theme.menu_background_color_1);
        } else if (theme.menu_background_color_2 != null) {
            rvMenuList.setBackgroundColor(theme.menu_background_color_2);
        }
        // Insetting the RecyclerView's inner padding.
        ViewExtensions.inset(rvMenuList, getActivityBottomNavigationHeight());
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).enableBottomNavigationBehavior(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).enableBottomNavigationBehavior(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is null when initializeControls never ran.
        if (listenerHandler != null) {
            listenerHandler.onDetach();
        }
    }
}
