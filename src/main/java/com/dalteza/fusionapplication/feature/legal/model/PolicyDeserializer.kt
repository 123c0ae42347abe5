/*
 * Builds a Policy from a Gson JSON object, mapping the server keys url, mandatory and enforce onto
 * the constructor's fields.
 */
package com.dalteza.fusionapplication.feature.legal.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PolicyDeserializer : JsonDeserializer<Policy?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Policy? {
        // A null element yields null rather than an exception.
        val jsonObject = json?.asJsonObject ?: return null

        // Read properties from the JSON object
        val id = jsonObject["id"].asString
        val link = jsonObject["url"].asString
        val isMandatory = jsonObject["mandatory"].asBoolean
        val isEnforced = jsonObject["enforce"].asBoolean
        val status = jsonObject["status"].asString
        val title = jsonObject["title"].asString

        // Create and initialize a Policy object
        return Policy(id, link, isMandatory, isEnforced, status, title)
    }
}
