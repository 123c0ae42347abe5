/*
 * Turns a map of form field values, keyed by field id, into a list of capture field models for
 * payment, dropping fields that carry nothing to send. The JvmName annotation lets Java callers
 * reach the extension as a static method of a class named CaptureFields.
 */
@file:JvmName("CaptureFields")

package com.dalteza.fusionapplication.feature.payment.model

import com.dalteza.fusionapplication.customview.formfields.FormFieldValue

fun Map<String, FormFieldValue>?.mapToCaptureFields(): ArrayList<CaptureFieldsModel> {
    // A null or empty map gives a new empty list, never null.
    if (this.isNullOrEmpty()) {
        return arrayListOf()
    } else {
        val result = arrayListOf<CaptureFieldsModel>()
        // Each entry gives at most one model. Empty values and image values without remote ids
        // give null. List and selection values fill options, with a null name becoming an empty
        // string. Number and string values fill value, and image values fill both text and files.
        forEach { (id, values) ->
            val v = when (values) {
                is FormFieldValue.EmptyValue -> null
                is FormFieldValue.ImagesValue -> if (values.remoteIds.isNotEmpty()) CaptureFieldsModel(
                    id = id,
                    value = values.text,
                    options = null,
                    files = values.remoteIds
                ) else null

                is FormFieldValue.ListValue -> CaptureFieldsModel(
                    id = id,
                    value = null,
                    options = values.data
                        .map { CaptureFieldsOption(name = (it.first ?: ""), quantity = it.second.toInt().toString()) }
                )

                is FormFieldValue.NumberValue -> CaptureFieldsModel(
                    id = id,
                    value = values.data.toString(),
                    options = null
                )

                is FormFieldValue.SelectionValue -> CaptureFieldsModel(
                    id = id,
                    value = null,
                    options = listOf(CaptureFieldsOption(name = values.data.first.orEmpty(), quantity = values.data.second.toInt().toString()))
                )

                is FormFieldValue.StringValue -> CaptureFieldsModel(
                    id = id,
                    value = values.data,
                    options = null
                )
            }
            // Null results are skipped, so the list can be shorter than the map.
            v?.let { result.add(it) }
        }
        return result
    }
}
