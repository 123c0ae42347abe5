/*
 * Shows a modal dialog with a title, subtitle, image, a main button, a secondary button and a
 * close icon, and hides each of them when its value is missing. Content comes in one of two ways:
 * the first newInstance writes each value into the fields directly, while the second stores only a
 * DisplayMode preset, which initViews turns into those same fields once the view exists.
 * updateViews then binds the fields to the layout, so initViews has to run first. Each button
 * dismisses the dialog and then tells the ModalListener which one was pressed, and every dismissal
 * also reports onDismissed.
 */
package com.dalteza.fusionapplication.common

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.databinding.DialogCbreModalBinding
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class CbreModalDialog : CbreDialogFragment(R.layout.dialog_cbre_modal) {

    /**
     * These content fields are filled either by the first newInstance or from a DisplayMode in
     * initViews. In updateViews, a null value, or text that fails isValid, hides its view.
     */
    private var title: String? = null
    private var subtitle: SpannableString? = null
    private var image: Drawable? = null
    private var ctaText: String? = null
    private var dismissText: String? = null
    private var isDestructive = false
    /**
     * This defaults to true and only the first newInstance can change it, so every DisplayMode
     * preset shows the close icon.
     */
    private var showCloseIcon = true
    private var modalListener: ModalListener? = null

    /**
     * This stays null when the first newInstance is used, and then initViews leaves the fields as
     * they are.
     */
    private var displayMode: DisplayMode? = null

    /**
     * The binding is built from the fragment's view, so it can only be used once the view exists;
     * that is why updateViews runs from onViewCreated.
     */
    private val binding by viewBinding(DialogCbreModalBinding::bind)

    /**
     * This replaces any listener passed to newInstance. Like the other fields it is not saved, so
     * a recreated instance doesn't have it.
     */
    fun setListener(modalListener: ModalListener) {
        this.modalListener = modalListener
    }

    /**
     * A negative resource id means "no value", and the presets use -1 for it. The matching field
     * then keeps its null, so its view is hidden. For example, ORDER_CHANGES has dismissTextRes
     * -1, so dismissText stays null and the secondary button is gone. Text is read through
     * context?, but the image uses requireContext, which throws if the fragment is detached.
     */
    private fun initViews() {
        displayMode?.let {
            if (it.titleRes >= 0) {
                title = context?.getString(it.titleRes)
            }
            if (it.subtitleRes >= 0) {
                subtitle = context?.getString(it.subtitleRes)?.let { subtitle ->
                    SpannableString.valueOf(subtitle)
                }
            }
            if (it.imageRes >= 0) {
                image = ContextCompat.getDrawable(requireContext(), it.imageRes)
            }
            if (it.ctaTextRes >= 0) {
                ctaText = context?.getString(it.ctaTextRes)
            }
            if (it.dismissTextRes >= 0) {
                dismissText = context?.getString(it.dismissTextRes)
            }
            // The destructive flag is copied from the preset unconditionally, unlike the
            // resources, which each need a non-negative id.
            isDestructive = it.isDestructive
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content, mode and listener live only in this instance's fields (an image Drawable and
        // the caller's listener can't go in the arguments), so a modal that the fragment manager
        // recreates, after a rotation or a process restore, has none of them. It closes and leaves
        // the user on the screen that asked, rather than show an empty modal whose buttons do
        // nothing.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews must come first, or a DisplayMode instance would bind all-null fields and show
        // nothing.
        initViews()
        updateViews()
    }

    /**
     * Back press or touching outside the dialog is reported as a close-icon tap, so the listener
     * gets one callback for both ways of closing without a choice. The dialog framework follows a
     * cancel with onDismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        modalListener?.onDismissImageViewClicked()
    }

    /**
     * This runs for every way the dialog closes (buttons, close icon, cancel), so onDismissed
     * always arrives on top of any button-specific callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        modalListener?.onDismissed()
        super.onDismiss(dialog)
    }

    private fun updateViews() {
        binding.apply {
            modalTitle.text = title
            // isValid decides the title; the subtitle below is a SpannableString, so it is checked
            // with isNullOrEmpty instead.
            modalTitle.visibility = if (title.isValid()) View.VISIBLE else View.GONE

            modalSubtitle.text = subtitle
            modalSubtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

            modalImage.setImageDrawable(image)
            modalImage.visibility = if (image == null) View.GONE else View.VISIBLE

            modalCtaBtn.text = ctaText
            modalCtaBtn.visibility = if (ctaText.isValid()) View.VISIBLE else View.GONE
            // The style only changes for destructive modals; otherwise the button keeps the style
            // set in the layout.
            if (isDestructive) {
                modalCtaBtn.applyStyle(ButtonStyle.DESTRUCTIVE)
            }
            // The button dismisses before it notifies. The listener gets onCtaClicked here and
            // onDismissed separately through onDismiss.
            modalCtaBtn.setOnClickListener {
                dismiss()
                modalListener?.onCtaClicked()
            }

            modalDismissBtn.text = dismissText
            modalDismissBtn.visibility = if (dismissText.isValid()) View.VISIBLE else View.GONE
            modalDismissBtn.setOnClickListener {
                dismiss()
                modalListener?.onDismissClicked()
            }

            // The icon is hidden only when the first newInstance was called with showCloseIcon
            // false.
            modalDismissImage.visibility = if (showCloseIcon) View.VISIBLE else View.GONE
            modalDismissImage.setOnClickListener {
                dismiss()
                modalListener?.onDismissImageViewClicked()
            }
        }
    }

    /**
     * Listener interface used to capture CTA and Dismiss button clicks.
     */
    interface ModalListener {
        /**
         * Every callback has an empty default body, so an implementation overrides only the ones
         * it needs.
         */
        fun onCtaClicked() {}
        fun onDismissClicked() {}
        fun onDismissImageViewClicked() {}
        fun onDismissed() {}
    }

    /**
     * Each preset holds resource ids that initViews resolves, and -1 marks a part the preset
     * leaves out. For example, EDIT_CART has no image, and ORDER_CHANGES shows only the main
     * button. isDestructive defaults to false; only VMS_ABANDON_FORM and CANCEL_ORDER set it.
     */
    enum class DisplayMode(
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int,
        @DrawableRes val imageRes: Int,
        @StringRes val ctaTextRes: Int,
        @StringRes val dismissTextRes: Int,
        val isDestructive: Boolean = false
    ) {
        INCOMPLETE_ORDER(
            titleRes = R.string.ordering_incomplete_order_title,
            subtitleRes = R.string.ordering_incomplete_order_subtitle,
            imageRes = R.drawable.ic_cart_warning,
            ctaTextRes = R.string.ordering_incomplete_order_cta,
            dismissTextRes = R.string.ordering_incomplete_order_dismiss
        ),
        EMPTY_CART(
            titleRes = R.string.ordering_empty_cart_title,
            subtitleRes = R.string.ordering_empty_cart_subtitle,
            imageRes = R.drawable.ic_cart_error,
            ctaTextRes = R.string.ordering_empty_cart_cta,
            dismissTextRes = R.string.ordering_empty_cart_dismiss
        ),
        ORDER_CHANGES(
            titleRes = R.string.ordering_order_changes_title,
            subtitleRes = R.string.ordering_order_changes_subtitle,
            imageRes = R.drawable.ic_cart_warning,
            ctaTextRes = R.string.ordering_order_changes_cta,
            dismissTextRes = -1,
        ),
        EDIT_CART(
            titleRes = R.string.ordering_edit_cart_title,
            subtitleRes = R.string.ordering_edit_cart_subtitle,
            imageRes = -1,
            ctaTextRes = R.string.ordering_edit_cart_cta,
            dismissTextRes = R.string.ordering_edit_cart_dismiss
        ),
        NO_AVAILABLE_PRODUCTS(
            titleRes = R.string.ordering_no_products_title,
            subtitleRes = R.string.ordering_no_products_subtitle,
            imageRes = R.drawable.ic_cart_error,
            ctaTextRes = R.string.common_close,
            dismissTextRes = -1,
        ),
        SOLD_OUT_PRODUCTS(
            titleRes = R.string.sold_out,
            subtitleRes = R.string.ordering_sold_out_subtitle,
            imageRes = R.drawable.ic_cart_warning,
            ctaTextRes = R.string.ordering_sold_out_cta,
            dismissTextRes = -1
        ),
        ORDER_ERROR(
            titleRes = R.string.ordering_vendor_unavailable_title,
            subtitleRes = R.string.ordering_order_error_subtitle,
            imageRes = R.drawable.ic_cart_error,
            ctaTextRes = R.string.common_close,
            dismissTextRes = -1
        ),
        UPDATE_REQUIRED(
            titleRes = R.string.update_required,
            subtitleRes = R.string.update_required_message,
            imageRes = R.drawable.ic_update_required,
            ctaTextRes = R.string.update_app_cta,
            dismissTextRes = R.string.no_thanks
        ),
        REVIEW_REQUIRED(
            titleRes = R.string.loading_bay_requires_review,
            subtitleRes = R.string.loading_bay_review_message,
            imageRes = R.drawable.ic_event_cancel_alert,
            ctaTextRes = R.string.loading_bay_continue_request,
            dismissTextRes = R.string.loading_bay_review_request
        ),
        MOBILE_ACCESS_ERROR(
            titleRes = R.string.common_something_went_wrong,
            subtitleRes = R.string.mobile_access_error_message,
            imageRes = R.drawable.ic_access_error,
            ctaTextRes = R.string.common_close,
            dismissTextRes = R.string.contact_support
        ),
        VMS_ABANDON_FORM(
            titleRes = R.string.vms_abandon_form_title,
            subtitleRes = R.string.vms_abandon_form_message,
            imageRes = R.drawable.ic_visitor_card_warning,
            ctaTextRes = R.string.vms_abandon_form_cta,
            dismissTextRes = R.string.vms_abandon_form_dismiss,
            isDestructive = true
        ),
        ACCESS_GRANTED(
            titleRes = R.string.access_granted_title,
            subtitleRes = R.string.access_granted_message,
            imageRes = R.drawable.ic_door_success,
            ctaTextRes = R.string.common_close,
            dismissTextRes = -1,
        ),
        ACCESS_DENIED(
            titleRes = R.string.access_denied_title,
            subtitleRes = R.string.common_failed_request,
            imageRes = R.drawable.ic_door_error,
            ctaTextRes = R.string.try_again,
            dismissTextRes = R.string.common_close
        ),
        CANCEL_ORDER(
            titleRes = R.string.cancel_order_title,
            subtitleRes = R.string.cancel_order_message,
            imageRes = R.drawable.ic_cart_warning,
            ctaTextRes = R.string.cancel_order_cta,
            dismissTextRes = R.string.cancel_order_dismiss,
            isDestructive = true
        )
    }

    companion object {
        /**
         * Every value goes into fields rather than the arguments Bundle, since a Drawable, a
         * SpannableString and a listener are passed as they are. A recreated instance therefore
         * has no content, and onCreate closes it.
         */
        @JvmStatic
        fun newInstance(
            title: String? = null,
            subtitle: SpannableString? = null,
            image: Drawable? = null,
            ctaText: String? = null,
            dismissText: String? = null,
            isDestructive: Boolean = false,
            modalListener: ModalListener? = null,
            showCloseIcon: Boolean = true
        ): CbreModalDialog {
            return CbreModalDialog().apply {
                this.showCloseIcon = showCloseIcon
                this.title = title
                this.subtitle = subtitle
                this.image = image
                this.ctaText = ctaText
                this.dismissText = dismissText
                this.isDestructive = isDestructive

                this.modalListener = modalListener
            }
        }

        /**
         * Only the mode and the listener are stored here, because turning resource ids into text
         * and a drawable needs a Context, which initViews gets once the view exists.
         */
        @JvmStatic
        fun newInstance(
            displayMode: DisplayMode,
            modalListener: ModalListener? = null
        ): CbreModalDialog {
            return CbreModalDialog().apply {
                this.displayMode = displayMode
                this.modalListener = modalListener
            }
        }
    }
}
