/*
 * Gson deserializer that turns a JSON array of integration objects into a list of
 * SpacesIntegration, keeping only the elements that contain a GallagherSpaces key and mapping each
 * one to GallagherSpaces.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class IntegrationDeserializer : JsonDeserializer<List<SpacesIntegration>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<SpacesIntegration> {
        // A null element gives an empty list, while a non-array element makes asJsonArray throw.
        val integrationArray = json?.asJsonArray ?: return listOf()
        val integrations: MutableList<SpacesIntegration> = ArrayList()
        for (integration in integrationArray) {
            // Elements without the key are skipped, but a non-object element makes asJsonObject
            // throw.
            if (integration.asJsonObject.has(GALLAGHER_SPACES)) {
                integrations.add(mapGallagherSpaces(integration))
            }
        }
        return integrations
    }

    private fun mapGallagherSpaces(integration: JsonElement): GallagherSpaces {
        val gallagherObj = integration.asJsonObject.getAsJsonObject(GALLAGHER_SPACES)
        // For example, {"GallagherSpaces":{"canOpenGallagherDoor":true}} gives
        // GallagherSpaces(true); if the flag is absent, canOpen is null and the next line throws.
        val canOpen = gallagherObj[CAN_OPEN]
        return GallagherSpaces(canOpen.asBoolean)
    }

    companion object {
        private const val GALLAGHER_SPACES = "GallagherSpaces"
        private const val CAN_OPEN = "canOpenGallagherDoor"
    }
}
