/*
 * Reads the response's "data" element into SendUserKeyData, turning any parsing failure into null.
 */
package com.dalteza.fusionapplication.feature.scanservice.event.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class StringSendUserKeyDataDeserializer: JsonDeserializer<SendUserKeyData?> {
    override fun deserialize(json: JsonElement?, t: Type?, c: JsonDeserializationContext?): SendUserKeyData? {
        return try {
            // A fresh default Gson parses the element, ignoring the type and context arguments and
            // any settings of the outer Gson.
            Gson().fromJson(json, SendUserKeyData::class.java)
        } catch (e: Exception) {
            // For example, a string where an object is expected throws here and becomes null.
            null
        }
    }
}
