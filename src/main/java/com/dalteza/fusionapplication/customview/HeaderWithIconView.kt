/*
 * A ConstraintLayout that inflates a header row; the constructors only inflate, and all content
 * arrives through render. render fills the title, subtitle and tinted icon, plus an optional
 * subtitle icon and status label. setSingleLineForSubtitle and setSubtitleColor only adjust the
 * subtitle view afterwards. The model overload passes just icon, title and subtitle, so the status
 * label ends up hidden.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.RowHeaderWithIconBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.setDrawable
import kotlin.jvm.JvmOverloads

/**
 * A header item view that renders an image, with header title and subtitle.
 *
 * @see R.layout.row_header_with_icon
 */
class HeaderWithIconView : ConstraintLayout {

    /**
     * Model to be used in [HeaderWithIconView].
     *
     * @param iconSrc Image icon that represents the type of the data being rendered.
     * @param title Represents a bigger text view data.
     * @param subtitle Optional text view data.
     */
    data class HeaderWithIconModel(@DrawableRes val iconSrc: Int, val title: CharSequence? = null, val subtitle: String? = null)

    private val binding: RowHeaderWithIconBinding

    constructor(context: Context) : super(context) {
        binding = RowHeaderWithIconBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = RowHeaderWithIconBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        binding = RowHeaderWithIconBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Default render function of this view.
     */
    @JvmOverloads
    fun render(
        title: CharSequence?,
        subtitle: String?,
        @DrawableRes iconSrc: Int,
        @DrawableRes subtitleIcon: Int? = null,
        statusText: String? = null,
        @ColorInt statusTextColor: Int? = null,
        @ColorInt statusBgColor: Int? = null
    ) {
        binding.apply {
            titleView.displayValidText(title)
            subtitleView.displayValidText(subtitle)
            iconImage.setImageResource(iconSrc)
            // The icon is tinted with event_info_icon whatever drawable was passed in.
            iconImage.setColorFilter(context.getColor(R.color.event_info_icon))
            // With subtitleIcon null, nothing here clears a drawable or padding set by an earlier
            // render.
            subtitleIcon?.let {
                // 4dp is converted to pixels and truncated to an Int.
                subtitleView.compoundDrawablePadding = Utility.getPixelFromDp(4F, context).toInt()
                subtitleView.setDrawable(
                    left = ContextCompat.getDrawable(context, subtitleIcon)
                )
            }
            // A blank status such as "  " counts as absent and hides the label.
            val isStatusVisible = statusText.isNullOrBlank().not()
            if (isStatusVisible) {
                statusLabel.text = statusText
                // Each color is applied only when given; otherwise the label keeps its current
                // tint or text color.
                statusBgColor?.let {
                    statusLabel.backgroundTintList = ColorStateList.valueOf(statusBgColor)
                }
                statusTextColor?.let {
                    statusLabel.setTextColor(statusTextColor)
                }
            }
            statusLabel.visibility = when (isStatusVisible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }
    }

    /**
     * Render function of this view with single model.
     *
     * @param model The header item model.
     */
    fun render(
        model: HeaderWithIconModel
    ) {
        // Goes through the full overload with status arguments left null, so the status label is
        // set to GONE.
        render(
            title = model.title,
            subtitle = model.subtitle,
            iconSrc = model.iconSrc
        )
    }

    /**
     * Limits the subtitle to one line and cuts overflow with an ellipsis at the end.
     */
    fun setSingleLineForSubtitle() {
        binding.subtitleView.apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun setSubtitleColor(@ColorInt color: Int?) {
        // A null color leaves the subtitle's current text color unchanged.
        color?.let {
            binding.subtitleView.setTextColor(color)
        }
    }
}
