package com.dalteza.fusionapplication.feature.analytics.model

import com.google.gson.annotations.SerializedName

/**
 * #### Description
 *
 * Le modèle [AnalyticsModel] fournit un objet de données ([data] class) pour identifier
 * chaque événement d'analyse. Il fournit un nom, une catégorie, un ID d'article,
 * un ID de sous-article, date/heure et une carte facultative de données
 * supplémentaires liées à l'événement.
 */
data class AnalyticsModel(
    @SerializedName("name") val name: String,
    @SerializedName("category") val category: String,
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("sub_id") val subItemId: String?,
    @SerializedName("datetime") val dateTime: String?,
    @SerializedName("data") val eventParams: Map<String, String>?
)
