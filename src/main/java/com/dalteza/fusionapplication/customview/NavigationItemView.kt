/*
 * One bottom bar entry: an icon, a label and a selection indicator. setItem stores the NavItem,
 * loads the icon through Picasso from the url or a bundled name, and then applies the active
 * state. Picasso's callback tints the icon once loading ends, whether it succeeded or failed.
 * setActive toggles the indicator and the font, and keeps navItem.isActive in step so
 * MainNavigationView can read the selection back. navItem is lateinit, so setItem must run before
 * setActive.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.databinding.ViewNavItemBinding
import com.dalteza.fusionapplication.utility.PresentationMapper
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.blankToNull
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import timber.log.Timber

class NavigationItemView : LinearLayoutCompat {

    private val binding: ViewNavItemBinding

    /**
     * Reading this before setItem throws UninitializedPropertyAccessException.
     */
    lateinit var navItem: NavItem

    /**
     * The config theme is read once, on the first tint.
     */
    private val theme: ThemeModel by lazy {
        Utility.getCbreConfig(context).theme
    }

    /**
     * On failure Picasso shows R.drawable.news_icon, and that drawable is tinted the same way as a
     * loaded icon.
     */
    private val callback: Callback = object : Callback {
        override fun onSuccess() {
            tintIcon(binding.icon.drawable)
        }

        override fun onError(e: Exception?) {
            Timber.e(e)
            tintIcon(binding.icon.drawable)
        }
    }

    constructor(context: Context) : super(context) {
        binding = ViewNavItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL

        // The text colour is stored as a string that holds a colour int. It tints both the
        // indicator background and the label.
        Utility.getCbreConfig(context).theme.footer_appmenu_text_color?.let {
            val color: Int = it.toInt()
            Utility.changeDrawableColorWithColorInt(binding.indicator.background, color)
            binding.label.setTextColor(Utility.getColorStateListWithColor(color))
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewNavItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL

        Utility.getCbreConfig(context).theme.footer_appmenu_text_color?.let {
            val color: Int = it.toInt()
            Utility.changeDrawableColorWithColorInt(binding.indicator.background, color)
            binding.label.setTextColor(Utility.getColorStateListWithColor(color))
        }
    }

    constructor(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = ViewNavItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL

        Utility.getCbreConfig(context).theme.footer_appmenu_text_color?.let {
            val color: Int = it.toInt()
            Utility.changeDrawableColorWithColorInt(binding.indicator.background, color)
            binding.label.setTextColor(Utility.getColorStateListWithColor(color))
        }
    }

    fun setItem(item: NavItem) {
        navItem = item
        binding.label.text = item.title

        // A non-blank url wins over the bundled icon
        val imageRequest: RequestCreator = if (item.url.isNullOrBlank()) {
            // A blank or null url falls back to the bundled drawable that PresentationMapper maps
            // from the icon name.
            Picasso.get().load(PresentationMapper.mapBottomMenuFileToIcon(item.icon))
        } else {
            Picasso.get().load(item.url.blankToNull())
        }
        // The callback runs only after Picasso finishes, so tinting happens on whichever drawable
        // ends up shown.
        imageRequest.error(R.drawable.news_icon).into(binding.icon, callback)

        setActive(item.isActive)
    }

    fun setActive(value: Boolean) {
        // INVISIBLE rather than GONE keeps the indicator's space, so the label does not move when
        // the selection changes.
        binding.indicator.visibility = if (value) View.VISIBLE else View.INVISIBLE
        val fontStyle = if (value) {
            R.string.bold
        } else {
            R.string.semi_bold
        }
        // The font is looked up through string resources naming the typeface: bold when active,
        // semi bold otherwise.
        binding.label.setCustomTypeFace(resources.getString(fontStyle))

        // navItem is replaced with a copy only when the flag actually changes.
        if (navItem.isActive != value) {
            navItem = navItem.copy(isActive = value)
        }
    }

    private fun tintIcon(
            drawable: Drawable
    ) {
        // When no icon colour is configured, -1 is used, which as an ARGB int is opaque white.
        Utility.changeDrawableColorWithColorInt(
                drawable,
                theme.footer_appmenu_icon_color?.toInt() ?: -1
        )
    }

}
