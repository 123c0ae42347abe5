package com.dalteza.fusionapplication.common.base

import androidx.annotation.LayoutRes

/**
 * A screen whose layout holds the toolbar (R.id.cbre_toolbar_view); CbreFragment wires its back
 * and menu buttons, and onMenuClicked is the menu action.
 */
abstract class CbreToolbarFragment(@LayoutRes contentLayoutId: Int) : CbreFragment(contentLayoutId)
