/*
 * Accepts a float sent either as a JSON string or as a number by parsing the element's string
 * form, so "12.50" gives 12.5 and "abc" gives null.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class StringFloatDeserializer : JsonDeserializer<Float> {
    override fun deserialize(
        json: JsonElement?,
        t: Type?,
        c: JsonDeserializationContext?
    ): Float? {
        return json?.asString?.toFloatOrNull()
    }
}
