/*
 * Builds the app's header bar from an inflated toolbar layout, colouring it from the theme model
 * each time a colour is read and taking its title from XML attributes. Clicks on the back button,
 * menu text and menu icon are passed to listener fields that are read at click time, so listeners
 * can be set before or after construction. The menu area shows one of three things: the logo, a
 * text label, or an icon with an optional count badge. Each setter switches the other choices off,
 * so the last call decides what is visible.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.databinding.ToolbarLayoutBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.expandTouchArea
import com.dalteza.fusionapplication.utility.extensions.getFragmentRouter
import com.dalteza.fusionapplication.utility.extensions.getThemeModel
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.extensions.takeIfValid
import com.google.android.material.appbar.AppBarLayout

class CbreToolbar : AppBarLayout {

    fun interface OnBackClickListener {
        fun onBackKeyPressed()
    }

    fun interface OnMenuClickListener {
        fun onMenuClicked()
    }

    private val binding = ToolbarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Re-read from the context on every access, so the colours below follow the current theme
     * model rather than a cached copy.
     */
    private val themeModel: ThemeModel get() = context.getThemeModel()
    /**
     * Falls back to mobileDark when the stylesheet gives no header background.
     */
    private val headerBackgroundColor: Int get() = themeModel.stylesheet_header_background ?: themeModel.mobileDark
    /**
     * Null means init applies no tint to the header elements, and setBadge then uses white
     * instead.
     */
    private val headerElementColor: Int? get() = themeModel.stylesheet_header_element

    var onBackClickListener: OnBackClickListener? = null
    var onMenuClickListener: OnMenuClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // An instance without an id of its own from the layout gets this fixed id.
        if (id == NO_ID) id = R.id.cbre_toolbar_view

        binding.toolbar.setBackgroundColor(headerBackgroundColor)
        // Only an instance inflated from XML has attributes. The title is the value at index 0 of
        // the CbreToolbar styleable, and recycle must follow to release the TypedArray.
        attributeSet?.let { attributes ->
            context.obtainStyledAttributes(attributes, R.styleable.CbreToolbar).apply {
                binding.tvToolBarTitle.apply {
                    text = getString(0)
                }
                recycle()
            }
        }

        headerElementColor?.let {
            binding.btnBack.setColorFilter(it)
            binding.tvToolBarTitle.setTextColor(it)
            binding.menuIcon.imageTintList = ColorStateList.valueOf(it)
            binding.menuText.setTextColor(it)
        }

        // The handler looks up the listener when the click happens, so a listener assigned after
        // init still receives it; with none set the click does nothing.
        binding.btnBack.setOnClickListener {
            onBackClickListener?.onBackKeyPressed()
        }

        binding.menuText.apply {
            setOnClickListener {
                onMenuClickListener?.onMenuClicked()
            }
            // Grows the label's touch target by 16dp within the toolbar, so a short label gets a
            // larger tap area.
            expandTouchArea(binding.toolbar, Utility.getPixelFromDp(16f, context))
        }

        binding.menuIcon.setOnClickListener {
            onMenuClickListener?.onMenuClicked()
        }

        Config.BASE_URL
        Client.HOST

        // The logo is loaded and made tappable only when logoSmall is present and passes
        // takeIfValid. Tapping it opens the home fragment if a fragment router is found.
        themeModel.logoSmall?.takeIfValid()?.let {
            binding.ivLogo.load(it, 0, 0)
            binding.ivLogo.setOnClickListener {
                getFragmentRouter()?.startFragmentHome()
            }
        }
    }

    fun setTitle(titleText: String?) {
        binding.tvToolBarTitle.apply {
            visibility = View.VISIBLE
            text = titleText
        }
        // Hides ivToolbar so the text title takes its place.
        binding.ivToolbar.visibility = View.GONE
    }

    fun setMenuText(text: String?) {
        // A null or blank label is ignored and leaves the current menu state untouched.
        if (!text.isNullOrBlank()) {
            binding.menuText.apply {
                this.text = text
                visibility = View.VISIBLE
            }

            binding.ivLogo.visibility = View.GONE
            binding.menuIcon.visibility = View.GONE
        }
    }

    fun setMenuIcon(@DrawableRes menuDrawable: Int) {
        // A resource id of 0 keeps the current icon, yet the logo and text below are still hidden.
        if (menuDrawable != 0) {
            binding.menuIcon.apply {
                setImageDrawable(ContextCompat.getDrawable(context, menuDrawable))
                visibility = View.VISIBLE
            }
        }

        binding.ivLogo.visibility = View.GONE
        binding.menuText.visibility = View.GONE
    }

    fun setMenuIconEnabled(isEnabled: Boolean) {
        binding.menuIcon.isEnabled = isEnabled
    }

    fun tintMenuIcon(color: Int) {
        binding.menuIcon.backgroundTintList = ColorStateList.valueOf(color)
    }

    fun hideBackButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the title does not
        // shift.
        binding.btnBack.visibility = View.INVISIBLE
    }

    fun showLogo() {
        binding.apply {
            menuIcon.visibility = View.GONE
            menuText.visibility = View.GONE
            // The badge is hidden too, since it belongs to the icon mode.
            tvBadge.visibility = View.GONE
            ivLogo.visibility = View.VISIBLE
        }
    }

    fun hideLogo() {
        binding.ivLogo.visibility = View.GONE
    }

    fun setBadge(count: Int) {
        // White is used when the theme has no header element colour.
        val color = headerElementColor ?: ContextCompat.getColor(context, R.color.white)
        binding.tvBadge.apply {
            (background as GradientDrawable).apply {
                Utility.setDrawableColorRadiusAndBorderWidth(
                    headerBackgroundColor,
                    this,
                    color,
                    Utility.getPixelFromDp(17f, context),
                    Utility.getPixelFromDp(1f, context)
                )
            }
            setTextColor(color)
            text = count.toString()
            // A count of 0 or less hides the badge; a count of 3 shows "3".
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    fun setMenuIconAndBadge(@DrawableRes menuDrawable: Int, count: Int) {
        setMenuIcon(menuDrawable)
        setBadge(count)
    }

    fun setMenuIconBadgeAndListener(@DrawableRes menuDrawable: Int, count: Int, onMenuClickListener: OnMenuClickListener?) {
        setMenuIcon(menuDrawable)
        setBadge(count)
        // Passing null clears any menu listener set before.
        this.onMenuClickListener = onMenuClickListener
    }

    fun setOnBackClickListener(onClick: () -> Unit) {
        onBackClickListener = OnBackClickListener { onClick() }
    }

    fun setOnMenuClickListener(onClick: () -> Unit) {
        onMenuClickListener = OnMenuClickListener { onClick() }
    }
}
