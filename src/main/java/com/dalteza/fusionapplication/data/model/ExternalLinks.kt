/*
 * Gson-parsed list of external link entries with an optional display label, passable as a
 * Parcelable or a Java Serializable.
 */
package com.dalteza.fusionapplication.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlinx.parcelize.Parcelize

/**
 * Both properties are nullable, so readers must handle a null list or label.
 */
@Parcelize
data class ExternalLinks (

    @SerializedName("links")
    val links: List<ExternalLinksFieldsModel>?,
    @SerializedName("external_link_label")
    val label:String?

): Parcelable, Serializable
