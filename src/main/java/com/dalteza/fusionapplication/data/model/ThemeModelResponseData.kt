/*
 * Gson reads and writes the theme through Adapter, which keeps the whole JSON object.
 * restoreFooterImages can then borrow the nested footer images from an earlier stored copy, and
 * toThemeModel lifts those images to top-level keys before building a ThemeModel.
 */
package com.dalteza.fusionapplication.data.model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * The theme as the server sends it (getClientTheme), kept as its JSON object so it is stored and
 * read back unchanged. The footer images come nested under "footer_images".
 */
@JsonAdapter(ThemeModelResponseData.Adapter::class)
class ThemeModelResponseData(@JvmField val json: JsonObject) {

    /** Takes the footer images back from the stored JSON text when they are missing here. */
    fun restoreFooterImages(storedJson: String?) {
        // Footer images that are already present are never overwritten, and null or blank stored
        // text leaves the object as it is.
        if (json.has(FOOTER_IMAGES) || storedJson.isNullOrBlank()) return
        // Text that does not parse, or whose root is not an object, makes runCatching yield null,
        // so the method returns without a change.
        val stored = runCatching { JsonParser.parseString(storedJson).asJsonObject }.getOrNull() ?: return
        stored.get(FOOTER_IMAGES)?.takeIf { it.isJsonObject }?.let { json.add(FOOTER_IMAGES, it) }
    }

    fun toThemeModel(context: Context, isToAdjustTheme: Boolean): ThemeModel {
        // Working on a copy leaves json untouched. The nested object also stays in flat beside the
        // lifted keys, so {"footer_images":{"footer_image_home":"h.png"}} gains
        // "footer_image_home":"h.png" at the top level.
        val flat = json.deepCopy()
        json.get(FOOTER_IMAGES)?.takeIf { it.isJsonObject }?.let {
            val images = Gson().fromJson(it, ThemeModelResponseFooterImages::class.java)
            images.footer_image_home?.let { v -> flat.addProperty("footer_image_home", v) }
            images.footer_image_item1?.let { v -> flat.addProperty("footer_image_item1", v) }
            images.footer_image_item2?.let { v -> flat.addProperty("footer_image_item2", v) }
            images.footer_image_menu?.let { v -> flat.addProperty("footer_image_menu", v) }
        }
        return ThemeModel(flat)
    }

    class Adapter : TypeAdapter<ThemeModelResponseData>() {
        override fun write(out: JsonWriter, value: ThemeModelResponseData?) {
            if (value == null) out.nullValue() else Gson().toJson(value.json, out)
        }

        override fun read(reader: JsonReader): ThemeModelResponseData? {
            val element = JsonParser.parseReader(reader)
            // Any JSON value that is not an object, including a JSON null, reads as a null theme.
            return if (element.isJsonObject) ThemeModelResponseData(element.asJsonObject) else null
        }
    }

    companion object {
        private const val FOOTER_IMAGES = "footer_images"
    }
}
