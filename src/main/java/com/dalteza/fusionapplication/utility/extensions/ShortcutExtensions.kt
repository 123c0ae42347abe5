/*
 * Builds the app's dynamic launcher shortcuts from the menu tiles the user taps most, topping up
 * with fixed menu actions when fewer than four are known. Each chosen tile's icon is either
 * fetched from its URL through Picasso or taken from a bundled drawable. That icon is drawn over
 * the tile's gradient background, merged into an adaptive-icon bitmap and registered with
 * ShortcutManager. Pending Picasso targets live in a file-level map keyed by shortcut position,
 * which is cleared at the start of each rebuild. Any failure while composing an icon falls back to
 * the launcher icon.
 */
@file:JvmName("ShortcutExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.util.TypedValue
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.colorStringProperty
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.utility.PresentationMapper
import com.dalteza.fusionapplication.utility.Utility
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import timber.log.Timber

const val MAX_SHORTCUTS = 4
/**
 * Picasso keeps only a weak reference to a Target, so each pending icon load is held here until
 * its callback runs; capacity is sized for MAX_SHORTCUTS.
 */
private val targets = HashMap<Int, Target>(MAX_SHORTCUTS)

/**
 * Returns the live map itself, so callers see and can change the pending loads.
 */
fun getTargets(): HashMap<Int, Target> {
    return targets
}

/**
 * Ranks tile ids by the tap counts stored in shared preferences, highest first, and keeps the top
 * MAX_SHORTCUTS; for example counts {a=5, b=9, c=1} give [b, a, c]. Ties keep their map order
 * because the sort is stable.
 */
fun Context.getMostUsedMenuTiles(): List<String> {
    val sharedPrefWrapper = SharedPrefWrapper(this)
    val map = sharedPrefWrapper.appMenuTapCounts

    val mostUsedMenuTiles = map.toList()
        .sortedWith(compareByDescending { it.second })
        .take(MAX_SHORTCUTS)
        .map { it.first }

    return mostUsedMenuTiles
}

/**
 * Rebuilds every dynamic shortcut; returns silently if the receiver is null or the shortcut
 * service is unavailable.
 */
fun Context?.createAppShortcuts(menuList: List<MenuModel>, themeModel: ThemeModel) {
    val context = this ?: return

    val shortcutManager =
        context.getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager ?: return
    // Existing dynamic shortcuts are removed first so tiles that dropped out of the ranking
    // disappear.
    shortcutManager.removeAllDynamicShortcuts()

    // Get most used app menu tiles
    val mostUsedMenuTileList = context.getMostUsedMenuTiles()
    // Ranked ids with no matching menu tile are dropped rather than failing.
    val shortcutList = mostUsedMenuTileList.mapNotNull { menuTileId ->
        context.getMenuTileFromMenuTileId(menuTileId)
    }.toMutableList()

    // If not enough shortcuts, use menuList to fill the remaining slots
    if (shortcutList.size < MAX_SHORTCUTS) {
        // Every menu entry with one of these five actions and a blank category is appended,
        // possibly more than needed and possibly repeating a ranked tile; distinct() and take()
        // below trim the list.
        for (menu in menuList) {
            if ("my_profile".equals(menu.action, ignoreCase = true) && menu.params?.category.isNullOrBlank()) {
                shortcutList.add(menu)
            }
            if ("concierge".equals(menu.action, ignoreCase = true) && menu.params?.category.isNullOrBlank()) {
                shortcutList.add(menu)
            }
            if ("food_and_beverage".equals(menu.action, ignoreCase = true) && menu.params?.category.isNullOrBlank()) {
                shortcutList.add(menu)
            }
            if ("latest_news".equals(menu.action, ignoreCase = true) && menu.params?.category.isNullOrBlank()) {
                shortcutList.add(menu)
            }
            if ("spaces".equals(menu.action, ignoreCase = true) && menu.params?.category.isNullOrBlank()) {
                shortcutList.add(menu)
            }
        }
    }

    // Drops targets from an earlier rebuild so only this run's loads are retained, keyed by
    // shortcut index 0 to 3.
    targets.clear()

    // Create shortcuts
    shortcutList.distinct().take(MAX_SHORTCUTS).forEachIndexed { index, menuTile ->
        if (URLUtil.isValidUrl(menuTile.iconUrl)) {
            // The target is stored before load() so it stays strongly held while Picasso fetches;
            // the shortcut is added later from its callback, so these shortcuts may appear after
            // this function returns.
            targets[index] =
                loadShortcutIconAndCreateShortcut(context, shortcutManager, themeModel, menuTile)
            targets[index]?.let {
                // Load the icon URL as the shortcut icon
                Picasso.get().load(menuTile.iconUrl).into(it)
            }
        } else {
            // Without a valid URL the icon comes from a bundled drawable chosen by the tile's
            // params icon name, and the shortcut is added immediately.
            val shortcutIcon = getShortcutIcon(
                ContextCompat.getDrawable(
                    context,
                    PresentationMapper.mapIconNameToResource(menuTile.params?.icon)
                ), context, themeModel, menuTile
            )
            shortcutManager.addShortcut(context, shortcutIcon, menuTile)
        }
    }
}

/**
 * Uses the launcher's large icon size when ActivityManager is available, otherwise 48dp converted
 * to pixels; at density 3.0 that is 144.
 */
fun Context.getAppIconSize(): Int {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    return activityManager?.launcherLargeIconSize ?: TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics
    ).toInt()
}

/**
 * Builds a Picasso target that adds the shortcut with the composed icon once the bitmap arrives,
 * or with the launcher icon if the load fails.
 */
private fun loadShortcutIconAndCreateShortcut(
    context: Context,
    shortcutManager: ShortcutManager,
    themeModel: ThemeModel,
    shortcut: MenuModel
): Target {
    return object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            val shortcutIcon = getShortcutIcon(
                BitmapDrawable(context.resources, bitmap),
                context,
                themeModel,
                shortcut
            )
            shortcutManager.addShortcut(context, shortcutIcon, shortcut)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // Use default icon in case of failure
            val shortcutIcon = Icon.createWithResource(context, R.mipmap.ic_launcher)
            shortcutManager.addShortcut(context, shortcutIcon, shortcut)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // Not used
        }
    }
}

private fun getShortcutIcon(
    drawable: Drawable?,
    context: Context,
    themeModel: ThemeModel,
    menuModel: MenuModel
): Icon {
    return getAdaptiveShortcutIcon(drawable, context, themeModel, menuModel)
}

/**
 * Draws the gradient background on one square bitmap and the tinted icon, inset to the middle 40%,
 * on another, then merges them as adaptive layers. For size 144 the icon spans 43 to 100 on each
 * axis. Any exception is logged and yields the launcher icon instead.
 */
private fun getAdaptiveShortcutIcon(
    drawable: Drawable?,
    context: Context,
    themeModel: ThemeModel,
    menuModel: MenuModel
): Icon = try {
    val result = context.getAppIconSize()
    val foregroundBitmap = result.let {
        Bitmap.createBitmap(it, it, Bitmap.Config.ARGB_8888)
    }
    val backgroundBitmap = result.let {
        Bitmap.createBitmap(it, it, Bitmap.Config.ARGB_8888)
    }

    val foregroundCanvas = Canvas(foregroundBitmap)
    val backgroundCanvas = Canvas(backgroundBitmap)

    val background = menuModel.getMenuTileBackground(themeModel)

    themeModel.menu_icon_colour?.let {
        Utility.changeDrawableColorWithColorInt(
            drawable, it
        )
    }

    background.setBounds(0, 0, result, result)

    val left = (0.3 * result).toInt()
    val right = (0.7 * result).toInt()

    drawable?.setBounds(left, left, right, right)


    background.draw(backgroundCanvas)
    drawable?.draw(foregroundCanvas)

    context.convertBitmapToAdaptive(foregroundBitmap, backgroundBitmap)
} catch (e: java.lang.Exception) {
    Timber.e(e)
    null
}.let {
    if (it != null)
        Icon.createWithBitmap(it)
    else
        Icon.createWithResource(context, R.mipmap.ic_launcher)
}

/**
 * The shortcut id is the menu tile id, so adding the same tile again replaces its earlier entry;
 * the view intent is a deep link carrying that id.
 */
private fun ShortcutManager.addShortcut(
    context: Context,
    icon: Icon,
    menuTile: MenuModel
) {
    val shortcut = ShortcutInfo.Builder(context, menuTile.menuTileId)
        .setShortLabel(menuTile.getScreenName())
        .setLongLabel(menuTile.getScreenName())
        .setIcon(icon)
        .setIntent(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "monterosa://navigation?typeId=143&id=${menuTile.menuTileId}"
                )
            )
        )
        .build()

    addDynamicShortcuts(listOf(shortcut))
}

/**
 * Picks gradient colours in priority order: both tile colours as a top-to-bottom gradient, one
 * tile colour as a solid fill, else the theme's menu_background_color_1, else
 * menu_background_color_2, then mobileLight.
 */
fun MenuModel.getMenuTileBackground(themeModel: ThemeModel): GradientDrawable {

    val colorFirst1 = colorStringProperty(
        null,
        tileColor1
    )
    val colorFirst2 = colorStringProperty(
        null,
        tileColor2
    )

    val tileColor =
        if (colorFirst1 != null && colorFirst2 != null) intArrayOf(colorFirst1, colorFirst2) else if (colorFirst1 != null) intArrayOf(
            colorFirst1, colorFirst1
        ) else if (colorFirst2 != null) intArrayOf(
            colorFirst2, colorFirst2
        ) else themeModel.menu_background_color_1?.let {
            intArrayOf(
                it, it
            )
        }
            ?: intArrayOf(
                themeModel.menu_background_color_2 ?: themeModel.mobileLight,
                themeModel.menu_background_color_2 ?: themeModel.mobileLight
            )

    return GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, tileColor
    )
}

// For API 26+
fun Context.convertBitmapToAdaptive(
    foregroundBitmap: Bitmap, backgroundBitmap: Bitmap
): Bitmap {
    // Create drawables
    val foregroundDrawable: Drawable = BitmapDrawable(resources, foregroundBitmap)
    val backgroundDrawable: Drawable = BitmapDrawable(resources, backgroundBitmap)

    // Create AdaptiveIconDrawable
    val adaptiveIcon = AdaptiveIconDrawable(backgroundDrawable, foregroundDrawable)

    // Create a bitmap with the size of the adaptive icon
    val finalBitmap = Bitmap.createBitmap(
        adaptiveIcon.intrinsicWidth, adaptiveIcon.intrinsicHeight, Bitmap.Config.ARGB_8888
    )

    // Draw the adaptive icon on a canvas and return the bitmap
    val canvas = Canvas(finalBitmap)
    // Bounds must be set before drawing; filling the whole canvas lets the adaptive drawable apply
    // the system mask shape to the two layers.
    adaptiveIcon.setBounds(0, 0, canvas.width, canvas.height)
    adaptiveIcon.draw(canvas)

    return finalBitmap
}
