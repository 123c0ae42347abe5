/*
 * A menu section with its title, numeric id, image URL and products, mapped by Gson; since it is
 * Java-serializable, each Product must be serializable too.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MenuItems(
    @SerializedName("Description")
    val menuItemTitle: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image_url")
    val imgUrl: String,
    @SerializedName("Products")
    val products: List<Product>,
) : Serializable
