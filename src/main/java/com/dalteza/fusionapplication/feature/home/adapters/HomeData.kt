package com.dalteza.fusionapplication.feature.home.adapters

import com.dalteza.fusionapplication.feature.home.model.BannerModel

/**
 * Data used to populate the home screen
 *
 * @property featured Set of featured sections to display
 * @property banners Set of banner items to display
 */
data class HomeData(
    @JvmField val featured: List<HomeCategoryAdapterItem<*>>,
    @JvmField val banners: List<BannerModel>
)
