/*
 * Gson target pairing banners with "whatson" entries grouped as a nullable list of lists.
 */
package com.dalteza.fusionapplication.feature.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HomeModel(
    @SerializedName("whatson") val featured: List<List<WhatsNewModel>>?,
    @SerializedName("banners") val banners: List<BannerModel>,
) : Serializable
