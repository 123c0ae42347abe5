/*
 * Gson adapter for Boolean fields that arrive as text and are written back as text. Deserializing
 * lowercases the value and accepts only true or false: "TRUE" becomes true, while "yes" or "1"
 * becomes null.
 */
package com.dalteza.fusionapplication.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Locale
import timber.log.Timber

class StringToBooleanDeserialiser : JsonDeserializer<Boolean>, JsonSerializer<Boolean>  {

    override fun deserialize(json: JsonElement?, t: Type?, c: JsonDeserializationContext?): Boolean? {
        var result: Boolean? = null //introduce nullable Boolean

        try {
            // A JSON null or an object has no string form and throws
            // UnsupportedOperationException. That exception is logged, and the result stays null.
            result = json?.asString?.lowercase(Locale.ROOT)?.toBooleanStrictOrNull()
        } catch (e: UnsupportedOperationException) {
            Timber.e(e)
        }

        return result
    }

    /**
     * Writes "true" or "false" as JSON strings rather than JSON booleans, which matches what
     * deserialize accepts.
     */
    override fun serialize(
        src: Boolean?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement =
        if (src == null) JsonNull.INSTANCE
        else JsonPrimitive(src.toString())
}
