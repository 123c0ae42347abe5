/*
 * Declares what each form field view exposes (id, label, typed value, mandatory, bold and input
 * flags, error display), with two shared string keys.
 */
package com.dalteza.fusionapplication.customview.formfields

interface FormFieldView{
    var fieldId: String?
    var label: CharSequence?
    var value: FormFieldValue
    var isMandatory: Boolean
    var isBold: Boolean
    var enableInput: Boolean
    fun hideError()

    fun shouldShowError(): Boolean

    fun showError(error: String? = null)

    companion object{
        const val CUSTOM_FIELD = "customfield_value"
        const val VIEW_STATE = "view_state"
    }
}
