/*
 * Carries an event's privacy and terms policies, parsed from JSON by Gson through
 * PolicyDeserializer and passable between Android components as Parcelable or Serializable.
 */
package com.dalteza.fusionapplication.feature.events.model

import android.os.Parcelable
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.legal.model.PolicyDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Both policies default to null, so an absent JSON key leaves that policy null; only eventTerms
 * can be reassigned.
 */
@Parcelize
data class EventPolicies
    (

    @SerializedName("event_privacy")
    @JsonAdapter(PolicyDeserializer::class)
    val eventPrivacy: Policy?=null,

    @SerializedName("event_terms")
    @JsonAdapter(PolicyDeserializer::class)
    var eventTerms: Policy?= null
    ) : Serializable, Parcelable
