/*
 * Renders one expandable visitor entry in a list and writes edits back as copied rows. The item
 * stores no visitor data itself. On bind, and in every field listener, it reads the current row
 * through getData(itemId), copies it with one field changed and passes the copy to onDataUpdated.
 * Expansion state, error display and remove-button visibility come from constructor values and
 * lambdas that are evaluated at bind time. The accordion header text is recomputed whenever the
 * first or last name changes.
 */
package com.dalteza.fusionapplication.feature.sine

import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.formfields.FormFieldView
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.databinding.LayoutSineRequestVisitorBinding

import java.util.Objects

class SineRequestVisitorItem(
    override var itemId: String,
    private val expanded: Boolean,
    private val hasErrors: Boolean,
    private val removeButtonVisible: () -> Boolean,
    private val removeButtonClick: (String) -> Unit,
    private val onAccordionHeaderClick: (String) -> Unit,
    private val getData: (String) -> SineInvitationVisitorRow?,
    private val getError: (String) -> SineInvitationVisitorDataErrors?,
    private val onDataUpdated: (SineInvitationVisitorRow) -> Unit
) : AdapterItem<LayoutSineRequestVisitorBinding>() {

    override val layoutRes: Int = R.layout.layout_sine_request_visitor

    /**
     * An item built with hasErrors never equals anything, even itself, so any comparison reports
     * it as changed. Otherwise only another SineRequestVisitorItem can match, and the base class
     * decides the rest.
     */
    override fun equals(other: Any?): Boolean {
        if (hasErrors) {
            return false
        }
        return if (other is SineRequestVisitorItem) {
            super.equals(other)
        } else {
            false
        }
    }

    /**
     * The hash depends only on itemId, so items with the same id hash alike even when equals
     * returns false; the hashCode contract allows this.
     */
    override fun hashCode(): Int {
        return Objects.hash(itemId)
    }

    override fun initializeViewBinding(view: View): LayoutSineRequestVisitorBinding {
        return LayoutSineRequestVisitorBinding.bind(view)
    }

    /**
     * If getData returns null, the text fields keep whatever the views already showed. The error
     * states, remove button and listeners are still reset on that bind.
     */
    override fun bind(viewBinding: LayoutSineRequestVisitorBinding, position: Int) {
        with(viewBinding) {
            sineRequestVisitorForm.isVisible = this@SineRequestVisitorItem.expanded
            sineRequestVisitorAccordionHeader.expandLayout(this@SineRequestVisitorItem.expanded)
            sineRequestVisitorAccordionHeader.setOnClickListener {
                onAccordionHeaderClick(itemId)
            }

            getData(itemId)?.let { data ->
                updateVisitorName(viewBinding, data)
                sineRequestVisitorFirstName.text = data.data.firstName
                sineRequestVisitorLastName.text = data.data.lastName
                sineRequestVisitorEmail.text = data.data.email
                // Phone and company may be null in the row and are shown as empty text in that
                // case.
                sineRequestVisitorPhone.text = data.data.phone ?: ""
                sineRequestVisitorCompany.text = data.data.company ?: ""
            }

            // Field errors are shown only when the error set reports hasErrors; otherwise they are hidden.
            val errors = getError(itemId)?.takeIf { it.hasErrors }
            hideShowError(errors?.firstName == true, sineRequestVisitorFirstName)
            hideShowError(errors?.lastName == true, sineRequestVisitorLastName)
            hideShowError(errors?.email == true, sineRequestVisitorEmail)

            // The lambda is called on every bind, so its answer can change between binds without
            // building a new item.
            sineRequestVisitorRemove.isVisible = removeButtonVisible()
            sineRequestVisitorRemove.setOnClickListener {
                removeButtonClick(itemId)
            }

            // Assigning the listeners here replaces any set by an earlier bind of the same
            // recycled views, so an old listener never reports edits under another item's id.
            attachFieldsListeners(viewBinding)
        }
    }

    private fun hideShowError(fieldHasError: Boolean, field: FormFieldView) {
        if (fieldHasError) {
            field.showError()
        } else {
            field.hideError()
        }
    }

    /**
     * The formatted full name is used only when both names are non-empty; for example, first "Ana"
     * with last "" falls back to the row's defaultLabel.
     */
    private fun updateVisitorName(
        viewBinding: LayoutSineRequestVisitorBinding,
        data: SineInvitationVisitorRow
    ) {
        viewBinding.sineRequestVisitorAccordionHeader.setHeader(
            if (!TextUtils.isEmpty(data.data.firstName) && !TextUtils.isEmpty(data.data.lastName)) {
                viewBinding.root.resources.getString(
                    R.string.sine_new_visitor_invitation_name_format,
                    data.data.firstName,
                    data.data.lastName
                )
            } else {
                data.defaultLabel
            }
        )
    }

    /**
     * Each listener calls getData when the text changes rather than reusing the row seen at bind
     * time. Every edit therefore starts from whatever row is current at that moment.
     */
    private fun attachFieldsListeners(viewBinding: LayoutSineRequestVisitorBinding) {
        viewBinding.sineRequestVisitorFirstName.textChangeListener = object : SingleLineTextFormFieldView.TextChangeListener {
            override fun onTextChanged(text: String?) {
                val data = getData(itemId)
                // First- and last-name edits also refresh the header, and null text is stored as
                // an empty string.
                data?.copy(data = data.data.copy(firstName = text ?: ""))?.let {
                    updateVisitorName(viewBinding, it)
                    onDataUpdated(it)
                }
            }
        }

        viewBinding.sineRequestVisitorLastName.textChangeListener = object : SingleLineTextFormFieldView.TextChangeListener {
            override fun onTextChanged(text: String?) {
                val data = getData(itemId)
                data?.copy(data = data.data.copy(lastName = text ?: ""))?.let {
                    updateVisitorName(viewBinding, it)
                    onDataUpdated(it)
                }
            }
        }

        // Email and phone use plain lambda listeners; the new text is passed through unchanged and
        // the header is not updated.
        viewBinding.sineRequestVisitorEmail.listener = { newText ->
            val data = getData(itemId)
            data?.copy(data = data.data.copy(email = newText))?.let(onDataUpdated)
        }

        viewBinding.sineRequestVisitorPhone.listener = { newText ->
            val data = getData(itemId)
            data?.copy(data = data.data.copy(phone = newText))?.let(onDataUpdated)
        }

        // Company edits store null text as an empty string and leave the header untouched.
        viewBinding.sineRequestVisitorCompany.textChangeListener = object : SingleLineTextFormFieldView.TextChangeListener {
            override fun onTextChanged(text: String?) {
                val data = getData(itemId)
                data?.copy(data = data.data.copy(company = text ?: ""))?.let(onDataUpdated)
            }
        }
    }
}
