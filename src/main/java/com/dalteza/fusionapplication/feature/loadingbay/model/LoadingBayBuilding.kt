/*
 * Pairs a building id with its name, as a java.io Serializable value.
 */
package com.dalteza.fusionapplication.feature.loadingbay.model

import java.io.Serializable

data class LoadingBayBuilding(
    val id: Int,
    val name: String
) : Serializable
