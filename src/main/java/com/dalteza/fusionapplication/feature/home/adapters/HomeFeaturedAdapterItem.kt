/*
 * Base for home-screen rows that show a background image, a title and an optional date, all
 * sharing one nullable click callback. Subclasses supply the layout and binding, then call
 * bindData from bind. The TextView extensions style the cost and date labels from the app's theme
 * config.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.extensions.size

abstract class HomeFeaturedAdapterItem<T : ViewBinding>(
    override var itemId: String,
    val titleText: String?,
    val backgroundImageURL: String?,
    val dateText: String?,
    val itemWidth: Int = 0,
    val backgroundOnClick: (() -> Unit)?
) : AdapterItem<T>() {
    /**
     * The image and the title run the same callback, so tapping either one has the same effect.
     * When the callback is null, taps do nothing. dateView defaults to null for rows that have no
     * date label or that format the date themselves.
     */
    protected fun bindData(backgroundView: ImageView, titleView: TextView, dateView: TextView? = null) {
        backgroundView.load(backgroundImageURL)
        titleView.displayValidText(titleText)
        dateView.displayValidText(dateText)
        backgroundView.setOnClickListener {
            backgroundOnClick?.invoke()
        }
        titleView.setOnClickListener {
            backgroundOnClick?.invoke()
        }
    }
    
    fun TextView.displayCost(cost: String?) {
        val cbreTheme = Utility.getCbreConfig(context).theme
        background = Utility.mutateDrawableColorWithColorInt(background, cbreTheme.button_big_color ?: ContextCompat.getColor(context, R.color.black))
        // An alpha of 184 out of 255 leaves the recoloured background partly see-through. The
        // black and white resources are used only when the theme leaves that colour unset.
        background.alpha = 184
        setTextColor(cbreTheme.button_big_text_color ?: ContextCompat.getColor(context, R.color.white))
        displayValidText(cost)
    }
    
    fun TextView.displayFormattedDate() {
        // A null dateText sets the text to null, which leaves the label blank.
        text = dateText?.run { size(24, range = length) }
            ?.color(ContextCompat.getColor(context, R.color.text_color))
    }
}
