/*
 * A ConstraintLayout that shows an empty-state screen: an image, a title, a subtitle, up to two
 * buttons and a progress bar, all from an inflated binding. Each public property setter writes
 * straight into its child view and usually toggles that view's visibility. XML attributes (applied
 * once from init) and later setEmptyState calls both go through these setters.
 * updateEmptyStateDimensions resizes the image and moves top margins using dimension resources.
 * Clicks on both buttons go to whichever listeners are assigned at the moment of the click.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewEmptyStateBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load

class EmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the children are added to this layout. It must be
     * declared before the text delegates below, which read binding while they are being built.
     */
    private val binding = ViewEmptyStateBinding.inflate(LayoutInflater.from(context), this, true)

    var image: Drawable? = null
        set(value) {
            field = value
            binding.emptyStateImage.setImageDrawable(value)
            binding.emptyStateImage.isVisible = value != null
        }

    /**
     * This setter only ever shows the image view and never hides it. A null or blank URL leaves
     * the view's current state alone.
     */
    var imageUrl: String? = null
        set(image) {
            field = image
            if (!image.isNullOrBlank()) {
                // fallbackImage is read at the moment the URL is assigned, so it has to be set
                // first. Changing it afterwards does not affect a load that has already started.
                binding.emptyStateImage.load(image, 0, fallbackImage ?: 0)
                binding.emptyStateImage.isVisible = true
            }
        }

    /**
     * Read only by the imageUrl setter. It does not update the view by itself.
     */
    var fallbackImage: Int? = null

    private val titleDelegate = TextViewDelegate(binding.emptyStateTitle)
    var title: CharSequence? by titleDelegate

    private val subtitleDelegate = TextViewDelegate(binding.emptyStateSubtitle)
    var subtitle: CharSequence? by subtitleDelegate

    var buttonText: String? = null
        set(value) {
            field = value
            binding.emptyStateButton.text = value
            // Visibility follows value.isValid(), while the text is set whatever the value.
            binding.emptyStateButton.isVisible = value.isValid()
        }

    var secondaryButtonText: String? = null
        set(value) {
            field = value
            binding.emptyStateSecondaryButton.text = value
            binding.emptyStateSecondaryButton.isVisible = value.isValid()
        }

    var showLoader: Boolean = false
        set(value) {
            field = value
            binding.progressBar.isVisible = value
        }

    var listener: EmptyStateListener? = null
    var secondaryListener: EmptyStateListener? = null

    /**
     * init comes after every property declaration, so the delegates and setters already exist when
     * the attributes are applied.
     */
    init {
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        // Indices into R.styleable.EmptyStateView
        context.withStyledAttributes(attrs, R.styleable.EmptyStateView) {
            // If an attribute is absent, getDrawable and getString return null, so a missing image
            // attribute hides the image view.
            image = getDrawable(1)
            title = getString(5)
            subtitle = getString(4)
            buttonText = getString(0)
            secondaryButtonText = getString(2)
            showLoader = getBoolean(3, false)
        }

        // The background colour from the app config theme is applied only when it is non-null.
        // Otherwise the existing background stays.
        Utility.getCbreConfig(context).theme.app_background_color?.let { setBackgroundColor(it) }
        binding.emptyStateButton.setOnClickListener { listener?.onButtonClicked() }
        binding.emptyStateSecondaryButton.setOnClickListener { secondaryListener?.onButtonClicked() }
    }

    /**
     * The primary listener is replaced, and passing null clears it. secondaryListener is left
     * unchanged.
     */
    fun setEmptyState(emptyState: EmptyState, emptyStateListener: EmptyStateListener? = null) {
        image = emptyState.drawable
        fallbackImage = emptyState.fallbackImage
        imageUrl = emptyState.imageUrl
        title = emptyState.title
        subtitle = emptyState.subtitle
        buttonText = emptyState.buttonText
        secondaryButtonText = emptyState.secondaryButtonText
        showLoader = emptyState.showLoader
        listener = emptyStateListener
        // When the flag is false, any movement method set earlier stays on the subtitle.
        if (emptyState.subTitleLinkEnabled) {
            binding.emptyStateSubtitle.movementMethod = LinkMovementMethod.getInstance()
        }
        emptyState.subTitleTextColor?.let {
            binding.emptyStateSubtitle.setTextColor(it)
        }
    }

    /**
     * Every null field in dimensions leaves the current size, margin or line count as it is.
     */
    fun updateEmptyStateDimensions(dimensions: EmptyStateDimensions) {
        with(binding) {
            with(emptyStateImage.layoutParams) {
                dimensions.imageSize?.let { size ->
                    with(context.resources.getDimensionPixelOffset(size)) {
                        width = this
                        height = this
                    }
                }
            }

            emptyStateImage.updateTopMargin(dimensions.imageTopMargin)
            emptyStateTitle.updateTopMargin(dimensions.titleTopMargin)
            emptyStateSubtitle.updateTopMargin(dimensions.textTopMargin)
            emptyStateButton.updateTopMargin(dimensions.buttonTopMargin)
            emptyStateSecondaryButton.updateTopMargin(dimensions.secondaryButtonTopMargin)
            dimensions.textMaxLines?.let { emptyStateSubtitle.setMaxLines(it) }
        }
    }

    /**
     * Does nothing when the margin is null or when the view's layout params are not
     * MarginLayoutParams.
     */
    private fun View.updateTopMargin(@DimenRes margin: Int?) {
        margin?.let {
            with(layoutParams as? ViewGroup.MarginLayoutParams) {
                this?.topMargin = resources.getDimensionPixelOffset(it)
            }
        }
    }

    /**
     * As a fun interface, it can be passed as a Kotlin lambda.
     */
    fun interface EmptyStateListener {
        fun onButtonClicked()
    }

    data class EmptyStateDimensions(
        @DimenRes val imageSize: Int? = null,
        @DimenRes val imageTopMargin: Int? = null,
        @DimenRes val titleTopMargin: Int? = null,
        @DimenRes val textTopMargin: Int? = null,
        @DimenRes val buttonTopMargin: Int? = null,
        @DimenRes val secondaryButtonTopMargin: Int? = null,
        val textMaxLines: Int? = null,
    )

    open class EmptyState @JvmOverloads constructor(
        val drawable: Drawable? = null,
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val buttonText: String? = null,
        val secondaryButtonText: String? = null,
        val showLoader: Boolean = false,
        val imageUrl: String? = null,
        val subTitleLinkEnabled: Boolean = false,
        @ColorInt val subTitleTextColor: Int? = null,
        val fallbackImage: Int? = null,
    )
}
