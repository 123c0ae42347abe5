/*
 * Holds an uploaded file's id, name and URL; being Serializable, it can be put in a Bundle.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import java.io.Serializable

data class UploadedFileDetails(
    val id: Long,
    val name: String,
    val url: String,
) : Serializable
