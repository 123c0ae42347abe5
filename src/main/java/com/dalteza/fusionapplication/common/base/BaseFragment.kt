package com.dalteza.fusionapplication.common.base

import androidx.annotation.LayoutRes

/** The base of the app's plain screens, with CbreFragment's config, theme and loading state. */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : CbreFragment(contentLayoutId)
