/*
 * Each config getter reads the whole CbreConfig through Utility on every call and returns one part
 * of it; nothing is cached here. The menu falls back to an empty list when the config has none.
 * The remaining properties are shortcuts to getActivity, getFragmentRouter and getIcon.
 */
package com.dalteza.fusionapplication.utility.extensions

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.utility.Utility
import java.util.Calendar

// Function forms of the app's config getters, and view/context shortcuts.

fun Context.getUser(): UserModel = Utility.getCbreConfig(this).userDetails

fun Context.getBuilding(): BuildingDataModel = Utility.getCbreConfig(this).buildingData

/**
 * The JVM name is needed because this extension and the top-level getMenu(context) would otherwise
 * both compile to getMenu(Context).
 */
@JvmName("contextGetMenu")
fun Context.getMenu(): List<MenuModel> = Utility.getCbreConfig(this).appMenuData ?: emptyList()

/**
 * Takes the context as an argument and gives the same result as the extension, including the
 * empty-list fallback.
 */
fun getMenu(context: Context): List<MenuModel> = context.getMenu()

fun Context.getThemeModel(): ThemeModel = Utility.getCbreConfig(this).theme

/** The app's label, literal or from its resource. */
fun Context.getAppName(): String = if (applicationInfo.labelRes == 0)
    /**
     * A labelRes of 0 means the app has no label resource, so the literal label set on the
     * application is used instead.
     */
    applicationInfo.nonLocalizedLabel.toString()
else resources.getString(applicationInfo.labelRes)

/** The hosting activity's fragment manager, or null outside a FragmentActivity. */
val Context.fragmentManager: FragmentManager?
    get() = getActivity()?.supportFragmentManager

/**
 * Null whenever getFragmentRouter finds no router for this view.
 */
val View.fragmentRouter: FragmentRouter?
    get() = getFragmentRouter()

/**
 * The annotation goes on the getter so that lint treats the returned Int as a drawable resource
 * id.
 */
@get:DrawableRes
val ExternalLinksFieldsModel.icon: Int
    get() = getIcon()

/** Calendar.DAY_OF_WEEK: 1 for Sunday to 7 for Saturday. */
val Calendar.dayOfWeek: Int
    get() = get(Calendar.DAY_OF_WEEK)
