/*
 * Holds the space's privacy and terms PolicyUnit values, read from space_privacy and space_terms;
 * either may be null, and both can be reassigned.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.dalteza.fusionapplication.feature.legal.model.PolicyUnit
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

data class SharedSpacePolicy(
    @SerializedName("space_privacy")
    @JvmField
    var privacy: PolicyUnit?,
    @SerializedName("space_terms")
    @JvmField
    var terms: PolicyUnit?
) : Serializable
