/*
 * A button showing text, an optional icon and a progress spinner in the icon's place while work
 * runs. bind sets the text, colours, icon and click action and hides the spinner. A click shows
 * the spinner and then runs the action; the spinner stays until the caller calls
 * showHideProgressBar(false) or bind again.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.databinding.ButtonWithProgressbarImageBinding

class ProgressBarImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ButtonWithProgressbarImageBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Replaced on each bind; while null, a click only shows the spinner.
     */
    private var action: (() -> Unit)? = null

    init {
        setOnClickListener {
            showHideProgressBar(true)
            action?.invoke()
        }
    }

    fun bind(
        text: String,
        textColor: Int,
        backgroundColor: Int,
        image: Drawable?,
        action: (() -> Unit)?
    ) {
        changeBackgroundColor(backgroundColor)
        this.action = action
        binding.apply {
            buttonText.text = text
            buttonText.setTextColor(textColor)
            buttonIcon.setImageDrawable(image)
            // The spinner takes the text colour so it matches the label.
            buttonProgress.indeterminateTintList = ColorStateList.valueOf(textColor)

        }
        // Clears any spinner left from an earlier click when the button is rebound.
        showHideProgressBar(false)
    }

    fun changeBackgroundColor(backgroundColor: Int) {
        backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }

    fun showHideProgressBar(show: Boolean) {
        binding.apply {
            buttonProgress.isVisible = show
            // The icon stays hidden whenever it has no drawable, so a button bound with a null
            // image shows neither icon nor spinner when idle.
            buttonIcon.isVisible = show.not() && buttonIcon.drawable != null
        }
    }

    fun showHideText(show: Boolean) {
        binding.buttonText.isVisible = show
    }
}
