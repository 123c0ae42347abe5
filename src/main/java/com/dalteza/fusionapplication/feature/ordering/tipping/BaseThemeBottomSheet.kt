package com.dalteza.fusionapplication.feature.ordering.tipping

import com.dalteza.fusionapplication.customview.CustomBottomSheet

/** Base of the ordering sheets: an expanded bottom sheet with the building's theme (themeModel). */
abstract class BaseThemeBottomSheet(contentLayoutId: Int) : CustomBottomSheet(contentLayoutId)
