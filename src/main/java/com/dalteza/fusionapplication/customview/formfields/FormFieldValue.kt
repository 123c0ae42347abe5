/*
 * Models what a form field can hold as a sealed set of parcelable cases, each deciding through
 * valueExists whether it counts as filled in.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class FormFieldValue: Parcelable {

    @Parcelize
    data class StringValue(val data: String): FormFieldValue(){
        override fun valueExists(): Boolean {
            return data.isNotBlank()
        }
    }
    @Parcelize
    data class NumberValue(val data: Int): FormFieldValue(){
        /**
         * Zero counts as a value; only negative numbers count as empty, e.g. -1 gives false.
         */
        override fun valueExists(): Boolean = data >= 0
    }
    @Parcelize
    data class SelectionValue(val data: Pair<String, Int>): FormFieldValue(){
        /**
         * Only the first element is checked, so a pair with blank text counts as empty whatever
         * its number.
         */
        override fun valueExists(): Boolean = !data.first.isNullOrBlank()
    }
    @Parcelize
    data class ImagesValue(val localFiles : ArrayList<Uri>,val remoteIds : ArrayList<Long>, val text: String)
        : FormFieldValue(){
        /**
         * Only local Uris count here; remoteIds and text do not change the result.
         */
        override fun valueExists(): Boolean = localFiles.isNotEmpty()
    }
    @Parcelize
    data class ListValue(val data: List<Pair<String, Int>>): FormFieldValue(){
        override fun valueExists(): Boolean = data.isNotEmpty()
    }
    @Parcelize
    data object EmptyValue: FormFieldValue(){
        override fun valueExists(): Boolean = false
    }

    abstract fun valueExists(): Boolean


}
