/*
 * Gson-mapped completed field holding an optional value, optional chosen options, uploaded files
 * and the field definition. It is Serializable, so each nested type must be Serializable too.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompletedCustomField(
    @SerializedName("id")
    val id: String,
    @SerializedName("value")
    val value: String?,
    @SerializedName("options")
    val options: List<CompletedFieldOption>?,
    @SerializedName("files")
    val files: List<UploadedFileDetails>,
    @SerializedName("field_definition")
    val definition: CustomField
) : Serializable {

}
