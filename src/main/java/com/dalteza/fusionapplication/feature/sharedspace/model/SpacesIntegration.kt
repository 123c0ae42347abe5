/*
 * Sealed base type that declares no members of its own.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model

sealed class SpacesIntegration
