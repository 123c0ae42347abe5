/*
 * Applies the same approach to integers: "3" gives 3, while "3.5" or "abc" give null because
 * toIntOrNull accepts no fraction.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class StringIntDeserializer : JsonDeserializer<Int> {
    override fun deserialize(
        json: JsonElement?,
        t: Type?,
        c: JsonDeserializationContext?
    ): Int? {
        return json?.asString?.toIntOrNull()
    }
}
