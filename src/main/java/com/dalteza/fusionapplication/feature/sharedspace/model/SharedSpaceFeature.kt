package com.dalteza.fusionapplication.feature.sharedspace.model

import android.os.Parcelable
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlinx.parcelize.Parcelize

/**
 * Represents a shared space feature identified by an ID and a name.
 */
@Parcelize
data class SharedSpaceFeature(val id: String, @JvmField val name: String) : Serializable, Parcelable
