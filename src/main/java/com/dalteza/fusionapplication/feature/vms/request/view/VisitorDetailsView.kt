/*
 * A collapsible form card that collects one visitor's name, phone, email and company. Tapping the
 * header flips isExpanded, whose setter shows or hides the form, and animates the arrow. While the
 * arrow turns on expand, the nearest ScrollView ancestor is scrolled to the card. The remove label
 * only reports to the VisitorDetailsListener. getDetails either gathers the fields into a
 * VisitorDetails or returns null after flagging every invalid field.
 */
package com.dalteza.fusionapplication.feature.vms.request.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.view.isVisible

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.databinding.ViewVisitorDetailsBinding
import com.dalteza.fusionapplication.utility.extensions.scrollToChildView

class VisitorDetailsView : FrameLayout {

    private val binding: ViewVisitorDetailsBinding
    private var listener: VisitorDetailsListener? = null

    /**
     * Each constructor repeats the same setup, so any change to the wiring must be made in all
     * three. The binding is inflated attached to this view, which makes the layout its child.
     */
    constructor(context: Context) : super(context) {
        binding = ViewVisitorDetailsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.phoneField.hint = resources.getString(R.string.vms_hk_phone_rule)

        binding.header.setOnClickListener {
            isExpanded = !isExpanded
            // Sets the start angle opposite to the one the setter chose, so the 180-degree turn
            // ends on the setter's angle. Expanding goes from 180 to 360, the same as the setter's
            // 0; collapsing goes from 0 to 180.
            binding.arrowImage.rotation = if (isExpanded) 180f else 0f

            // The update listener runs on every animation frame of the 250 ms, so the scroll is
            // repeated while the arrow turns.
            binding.arrowImage.animate().setDuration(250L).rotationBy(180f).setUpdateListener {
                // While expanding, scroll the nearest ScrollView ancestor to this view
                if (isExpanded) {
                    // This local shadows the view's own parent. The walk stops at the first
                    // ScrollView, and an ancestor whose own parent is null is never tested.
                    var parent = parent
                    while (parent.parent != null) {
                        if (parent is ScrollView) {
                            parent.scrollToChildView(this@VisitorDetailsView)
                            break
                        }
                        parent = parent.parent
                    }
                }
            }
        }

        binding.removeLabel.setOnClickListener {
            // This only notifies: taking the view out of its container is left to the listener,
            // and nothing happens when no listener is set.
            listener?.onRemove(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewVisitorDetailsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.phoneField.hint = resources.getString(R.string.vms_hk_phone_rule)

        binding.header.setOnClickListener {
            isExpanded = !isExpanded
            binding.arrowImage.rotation = if (isExpanded) 180f else 0f

            binding.arrowImage.animate().setDuration(250L).rotationBy(180f).setUpdateListener {
                // While expanding, scroll the nearest ScrollView ancestor to this view
                if (isExpanded) {
                    var parent = parent
                    while (parent.parent != null) {
                        if (parent is ScrollView) {
                            parent.scrollToChildView(this@VisitorDetailsView)
                            break
                        }
                        parent = parent.parent
                    }
                }
            }
        }

        binding.removeLabel.setOnClickListener {
            listener?.onRemove(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewVisitorDetailsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.phoneField.hint = resources.getString(R.string.vms_hk_phone_rule)

        binding.header.setOnClickListener {
            isExpanded = !isExpanded
            binding.arrowImage.rotation = if (isExpanded) 180f else 0f

            binding.arrowImage.animate().setDuration(250L).rotationBy(180f).setUpdateListener {
                // While expanding, scroll the nearest ScrollView ancestor to this view
                if (isExpanded) {
                    var parent = parent
                    while (parent.parent != null) {
                        if (parent is ScrollView) {
                            parent.scrollToChildView(this@VisitorDetailsView)
                            break
                        }
                        parent = parent.parent
                    }
                }
            }
        }

        binding.removeLabel.setOnClickListener {
            listener?.onRemove(this)
        }
    }

    /**
     * The default does not pass through the setter, so the label keeps its inflated text until
     * count is assigned. Each assignment formats the value into the vms_visitor string.
     */
    var count: Int = 1
        set(value) {
            field = value
            binding.visitorLabel.text = resources.getString(R.string.vms_visitor, value)
        }

    /**
     * The setter applies both the form visibility and the arrow angle (0 when expanded, 180 when
     * collapsed). The initial true is not applied through it.
     */
    var isExpanded: Boolean = true
        set(value) {
            field = value
            binding.formContainer.isVisible = value
            binding.arrowImage.rotation = if (value) 0f else 180f
        }

    var isRemoveEnabled: Boolean = false
        set(value) {
            field = value
            binding.removeLabel.isVisible = value
        }

    fun getListener(): VisitorDetailsListener? {
        return listener
    }

    fun setListener(listener: VisitorDetailsListener?) {
        this.listener = listener
    }

    fun getDetails(): VisitorDetails? {
        // All three checks run without stopping early, so every invalid field shows its error at
        // once. The phone field is never validated.
        var isValid = true

        if (binding.nameField.shouldShowError()) {
            binding.nameField.showError()
            isValid = false
        }

        if (binding.emailField.shouldShowError()) {
            binding.emailField.showError()
            isValid = false
        }

        if (binding.companyField.shouldShowError()) {
            binding.companyField.showError()
            isValid = false
        }

        return if (isValid) {
            // The hard casts require name, email and company to hold a StringValue. Phone uses a
            // safe cast, so any other value becomes a null phone number.
            VisitorDetails(
                name = (binding.nameField.value as FormFieldValue.StringValue).data,
                phoneNumber = (binding.phoneField.value as? FormFieldValue.StringValue)?.data,
                emailAddress = (binding.emailField.value as FormFieldValue.StringValue).data,
                companyName = (binding.companyField.value as FormFieldValue.StringValue).data
            )
        } else {
            null
        }
    }

    /**
     * This is true only when none of the four fields, phone included, holds a value.
     */
    fun isEmpty() = !binding.nameField.value.valueExists() && !binding.phoneField.value.valueExists() &&
            !binding.emailField.value.valueExists() && !binding.companyField.value.valueExists()

    /**
     * phoneNumber is the only nullable entry, matching the one field that getDetails does not
     * validate.
     */
    data class VisitorDetails(
        val name: String,
        val phoneNumber: String?,
        val emailAddress: String,
        val companyName: String
    )

    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed to setListener.
     */
    fun interface VisitorDetailsListener {
        fun onRemove(view: VisitorDetailsView)
    }
}
