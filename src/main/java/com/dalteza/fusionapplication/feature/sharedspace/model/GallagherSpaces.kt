/*
 * Integration entry built by IntegrationDeserializer, holding only the door-open flag.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

import kotlin.jvm.JvmField

data class GallagherSpaces(@JvmField val canOpenDoor: Boolean) : SpacesIntegration()
