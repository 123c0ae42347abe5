/*
 * A collapsible card shows one submitted visitor's name, phone, email and company. Tapping the
 * header flips isExpanded, whose setter shows or hides the details container. The click handler
 * then animates the arrow and, while expanding, scrolls the nearest ScrollView ancestor to this
 * card. Callers set the header text through count or updateVisitorDetails. All three constructors
 * repeat the same inflate, theme and listener setup, so any change there must be made in each.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.databinding.ViewSubmittedVisitorDetailsBinding
import com.dalteza.fusionapplication.feature.vms.model.Visitor
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.scrollToChildView

class SubmittedVisitorDetailsView : FrameLayout {

    private val binding: ViewSubmittedVisitorDetailsBinding

    /**
     * The setter alone decides whether the details are visible. Setting it from code also sets the
     * arrow with no animation: 0° when expanded and 180° when collapsed.
     */
    var isExpanded: Boolean = false
        set(value) {
            field = value
            binding.detailsContainer.visibility = if (value) View.VISIBLE else View.GONE
            binding.arrowImage.rotation = if (value) 0f else 180f
        }

    /**
     * The setter only rewrites the header label. The default of 1 is not shown until count is
     * assigned, and updateVisitorDetails writes to the same label, so whichever runs last wins.
     */
    var count: Int = 1
        set(value) {
            field = value
            binding.visitorLabel.text = resources.getString(R.string.vms_visitor, value)
        }

    constructor(context: Context) : super(context) {
        binding = ViewSubmittedVisitorDetailsBinding.inflate(LayoutInflater.from(context), this, true)

        // The header is tinted only when the theme's colour is non-null; otherwise the layout's
        // own background stays.
        val cbreTheme: ThemeModel = Utility.getCbreConfig(context).theme
        cbreTheme.app_background_color?.let { color ->
            binding.header.setBackgroundColor(color.toInt())
        }

        binding.header.setOnClickListener {
            isExpanded = !isExpanded
            // This overrides the rotation the setter just applied, so the 180° animation ends in
            // the same pose. Expanding goes 180→360, which looks like 0°. Collapsing goes 0→180.
            binding.arrowImage.rotation = if (isExpanded) 180f else 0f
            binding.arrowImage.animate()
                .setDuration(250)
                .rotationBy(180f)
                .setUpdateListener {
                    // The update listener runs on every animation frame, so the ancestor search
                    // and scroll repeat for the whole 250 ms while expanding.
                    if (isExpanded) {
                        // Scroll the nearest ScrollView ancestor so the expanded details are visible
                        var parentView = parent
                        // The walk starts at the direct parent and scrolls only the first
                        // ScrollView it meets. The loop ends at an ancestor whose own parent is
                        // null, and that ancestor is not tested. With no ScrollView found, nothing
                        // scrolls.
                        while (parentView.parent != null) {
                            if (parentView is ScrollView) {
                                // Inside the lambda, this is the card itself, not the animator, so
                                // the card is the child scrolled into view.
                                parentView.scrollToChildView(this)
                                break
                            }
                            parentView = parentView.parent
                        }
                    }
                }
        }
    }

    /**
     * This constructor repeats the context-only setup. The attrs are passed only to FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewSubmittedVisitorDetailsBinding.inflate(LayoutInflater.from(context), this, true)

        val cbreTheme: ThemeModel = Utility.getCbreConfig(context).theme
        cbreTheme.app_background_color?.let { color ->
            binding.header.setBackgroundColor(color.toInt())
        }

        binding.header.setOnClickListener {
            isExpanded = !isExpanded
            binding.arrowImage.rotation = if (isExpanded) 180f else 0f
            binding.arrowImage.animate()
                .setDuration(250)
                .rotationBy(180f)
                .setUpdateListener {
                    if (isExpanded) {
                        // Scroll the nearest ScrollView ancestor so the expanded details are visible
                        var parentView = parent
                        while (parentView.parent != null) {
                            if (parentView is ScrollView) {
                                parentView.scrollToChildView(this)
                                break
                            }
                            parentView = parentView.parent
                        }
                    }
                }
        }
    }

    /**
     * This constructor repeats the same setup and passes defStyleAttr on to FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewSubmittedVisitorDetailsBinding.inflate(LayoutInflater.from(context), this, true)

        val cbreTheme: ThemeModel = Utility.getCbreConfig(context).theme
        cbreTheme.app_background_color?.let { color ->
            binding.header.setBackgroundColor(color.toInt())
        }

        binding.header.setOnClickListener {
            isExpanded = !isExpanded
            binding.arrowImage.rotation = if (isExpanded) 180f else 0f
            binding.arrowImage.animate()
                .setDuration(250)
                .rotationBy(180f)
                .setUpdateListener {
                    if (isExpanded) {
                        // Scroll the nearest ScrollView ancestor so the expanded details are visible
                        var parentView = parent
                        while (parentView.parent != null) {
                            if (parentView is ScrollView) {
                                parentView.scrollToChildView(this)
                                break
                            }
                            parentView = parentView.parent
                        }
                    }
                }
        }
    }

    /**
     * The header is formatted from index as given and from the visitor's name, replacing any label
     * set through count. The index is not adjusted, so callers pass the number to display.
     */
    fun updateVisitorDetails(index: Int, visitor: Visitor) {
        binding.apply {
            visitorLabel.text = resources.getString(
                R.string.vms_submitted_visitor_header,
                index,
                visitor.name
            )
            nameField.text = visitor.name
            phoneField.text = visitor.phone
            emailField.text = visitor.email
            companyField.text = visitor.companyName
        }
    }
}
