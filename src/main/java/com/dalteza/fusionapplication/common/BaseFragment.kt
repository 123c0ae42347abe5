package com.dalteza.fusionapplication.common

import androidx.annotation.LayoutRes
import com.dalteza.fusionapplication.common.base.CbreFragment

/** The base of the app's plain screens, with CbreFragment's config, theme and loading state. */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : CbreFragment(contentLayoutId)
