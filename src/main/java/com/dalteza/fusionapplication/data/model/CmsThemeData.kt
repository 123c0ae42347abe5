/*
 * Both types build a ThemeModel straight from a JsonObject: CmsThemeData from the CMS values it
 * holds, and DefaultPrefs from a fresh empty object on each call.
 */
package com.dalteza.fusionapplication.data.model

import com.google.gson.JsonObject

/** Theme values handed over by the CMS, kept as their JSON object. */
class CmsThemeData(@JvmField val json: JsonObject) {
    fun toThemeModel(): ThemeModel? = ThemeModel(json)
}

/** The theme used when nothing else is set: every value at its JSON default. */
object DefaultPrefs {
    @JvmStatic
    fun getDefaultColorsData(): ThemeModel = ThemeModel(JsonObject())
}
