/*
 * Gson deserializer that returns null when a value fails to parse, so the failure does not abort
 * the whole response.
 */
package com.dalteza.fusionapplication.data

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ServerResponseDataDeserializer<T> : JsonDeserializer<T> {

    override fun deserialize(json: JsonElement?, t: Type, c: JsonDeserializationContext?): T? {
        return try {
            // A fresh default Gson is used, so adapters registered on the calling Gson and the
            // supplied context are not applied here.
            val result = Gson().fromJson<T>(json, t)
            result
        } catch (e: Exception) {
            null
        }
    }
}
