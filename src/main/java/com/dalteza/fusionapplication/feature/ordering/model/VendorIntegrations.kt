/*
 * Groups a vendor's integrations, holding only the object read from the JSON key Ritual.
 */
package com.dalteza.fusionapplication.feature.ordering.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * JvmField lets Java code read ritual as a plain field.
 */
data class VendorIntegrations(
    @SerializedName("Ritual")
    @JvmField
    val ritual: RitualIntegration,
) : Serializable
