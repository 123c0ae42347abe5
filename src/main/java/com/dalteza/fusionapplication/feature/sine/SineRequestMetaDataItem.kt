/*
 * A list item that fills the invitation metadata form (address, subject, message, visitor type,
 * start and end times) from the object returned by getData. It also marks fields as invalid
 * according to the errors object and writes user edits back into that object. bind first fills
 * each field and sets its error state, then calls attachFieldListeners last. venueData supplies
 * the address parts and the visitor type options. The same option list is indexed again when a
 * selection comes back, so the two must stay in step.
 */
package com.dalteza.fusionapplication.feature.sine

import android.text.TextUtils
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.databinding.LayoutSineRequestMetadataBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getFragmentManager
import java.util.Objects

data class SineRequestMetaDataItem(
    private val venueData: SineInvitationVenueData,
    private val errors: SineInvitationMetaDataErrors,
    private val getData: () -> SineInvitationMetaData
) : AdapterItem<LayoutSineRequestMetadataBinding>() {

    override var itemId: String = "sine_metadata"

    override val layoutRes: Int = R.layout.layout_sine_request_metadata

    // Never equal while errors are present, so the item is rebound to show them
    override fun equals(other: Any?): Boolean {
        return if (errors.hasErrors) false
        else if (other is SineRequestMetaDataItem) super.equals(other) else false
    }

    /**
     * The hash depends only on itemId, which every instance starts with as "sine_metadata". Items
     * that have the same id therefore hash alike, whatever their data or errors.
     */
    override fun hashCode(): Int {
        return Objects.hash(itemId)
    }

    override fun initializeViewBinding(view: View): LayoutSineRequestMetadataBinding {
        val binding = LayoutSineRequestMetadataBinding.bind(view)
        binding.sineCreateInvitationMessage.inputValue.layoutParams.height =
            Utility.getPixelFromDp(140f, binding.root.context).toInt()

        return binding
    }

    override fun bind(viewBinding: LayoutSineRequestMetadataBinding, position: Int) {
        val context = viewBinding.root.context
        // This one fragment manager is handed to the visitor type field and to both date-time
        // fields below.
        val fragmentManager = context.getFragmentManager()

        val data = getData()
        // The address line is formatted from tenancy, building and address, in that order, as
        // arguments to the string resource.
        viewBinding.sineCreateInvitationAddress.setText(
            viewBinding.root.resources.getString(
                R.string.sine_new_visitor_invitation_address,
                venueData.tenancy,
                venueData.building,
                venueData.address
            )
        )
        viewBinding.sineCreateInvitationSubject.text = data.subject
        if (errors.emptySubject) {
            viewBinding.sineCreateInvitationSubject.showError()
        } else {
            viewBinding.sineCreateInvitationSubject.hideError()
        }

        viewBinding.sineCreateInvitationMessage.setText(data.message)
        viewBinding.sineCreateInvitationVisitorType.hidePrice(true)
        viewBinding.sineCreateInvitationVisitorType.fragmentManager = fragmentManager
        viewBinding.sineCreateInvitationVisitorType.options = venueData.visitorTypes
        viewBinding.sineCreateInvitationVisitorType.value =
            FormFieldValue.SelectionValue(data.visitorType to 1)
        if (errors.emptyVisitorType) {
            viewBinding.sineCreateInvitationVisitorType.showError()
        } else {
            viewBinding.sineCreateInvitationVisitorType.hideError()
        }

        // TextUtils.isEmpty treats both null and "" as empty. An empty start time therefore leaves
        // the field's current value untouched instead of clearing it.
        if (!TextUtils.isEmpty(data.starts)) {
            viewBinding.sineCreateInvitationStarts.value =
                FormFieldValue.StringValue(data.starts)
        }
        if (errors.emptyStarts) {
            viewBinding.sineCreateInvitationStarts.showError()
        } else {
            viewBinding.sineCreateInvitationStarts.hideError()
        }
        viewBinding.sineCreateInvitationStarts.fragmentManager = fragmentManager

        if (!TextUtils.isEmpty(data.ends)) {
            viewBinding.sineCreateInvitationEnds.value =
                FormFieldValue.StringValue(data.ends)
        }
        // End-time errors are checked in a fixed priority, and only the first true one is shown.
        // For example, if endsBeforeStarts and endsBeforeNow are both true, only the
        // ends-before-starts message appears.
        if (errors.emptyEnds) {
            viewBinding.sineCreateInvitationEnds.showError()
        } else if (errors.endsBeforeStarts) {
            viewBinding.sineCreateInvitationEnds.showError(
                viewBinding.root.resources.getString(R.string.sine_new_visitor_invitation_ends_before_starts)
            )
        } else if (errors.endsBeforeNow) {
            viewBinding.sineCreateInvitationEnds.showError(
                viewBinding.root.resources.getString(R.string.sine_new_visitor_invitation_ends_before_now)
            )
        } else {
            viewBinding.sineCreateInvitationEnds.hideError()
        }
        viewBinding.sineCreateInvitationEnds.fragmentManager = fragmentManager

        // Listeners are attached only after every field has been filled in above.
        attachFieldListeners(viewBinding)
    }

    private fun attachFieldListeners(binding: LayoutSineRequestMetadataBinding) {
        binding.sineCreateInvitationSubject.textChangeListener = object :
            SingleLineTextFormFieldView.TextChangeListener {
            override fun onTextChanged(text: String?) {
                // Null text is stored as an empty string, so this listener never sets the subject
                // to null.
                getData().subject = text ?: ""
            }
        }
        binding.sineCreateInvitationMessage.setListener { getData().message = it }
        binding.sineCreateInvitationStarts.listener = object :
            DateTimeInputView.DateTimeCustomFieldListener {
            override fun onComplete(dateTime: String) {
                // The formatted string from onComplete is kept in starts, which bind shows again
                // later. The view's selectedDateTime is kept in startDate.
                getData().starts = dateTime
                getData().startDate =
                    binding.sineCreateInvitationStarts.selectedDateTime
            }
        }
        binding.sineCreateInvitationEnds.listener = object :
            DateTimeInputView.DateTimeCustomFieldListener {
            override fun onComplete(dateTime: String) {
                // This mirrors the start listener: ends holds the string that bind shows again,
                // and endDate holds the view's selectedDateTime.
                getData().ends = dateTime
                getData().endDate =
                    binding.sineCreateInvitationEnds.selectedDateTime
            }
        }
        binding.sineCreateInvitationVisitorType.listener = SelectionFormFieldView.SelectionCustomViewListener { optionPosition ->
            getData().visitorType = (venueData.visitorTypes[optionPosition] as QuantityPriceOption).title
        }
    }
}
