/*
 * Lists the visit kinds. SerializedName maps the JSON values "Single" and "Multiple" to these
 * constants, and label holds a lowercase form.
 */
package com.dalteza.fusionapplication.feature.vms.model

import com.google.gson.annotations.SerializedName

enum class VisitType(val label: String) {
    @SerializedName("Single")
    SINGLE("single"),

    @SerializedName("Multiple")
    MULTIPLE("multiple")
}
