/*
 * Maps each JSON type string of a custom field to a constant through @SerializedName, so Gson
 * reads and writes the lowercase string, such as "textarea" for TEXT_AREA, not the constant name.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import com.google.gson.annotations.SerializedName

enum class CustomFieldType {

    @SerializedName("checkbox")
    CHECKBOX,
    @SerializedName("select")
    SELECT,
    @SerializedName("radio")
    RADIO,
    @SerializedName("input")
    INPUT,
    @SerializedName("date")
    DATE,
    @SerializedName("textarea")
    TEXT_AREA,
    @SerializedName("time")
    TIME,
    @SerializedName("numeric")
    NUMERIC,
    @SerializedName("email")
    EMAIL,
    @SerializedName("phone")
    PHONE,
    @SerializedName("upload")
    UPLOAD,
    @SerializedName("datetime")
    DATE_TIME

}
