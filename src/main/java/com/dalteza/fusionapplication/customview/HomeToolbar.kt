package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Client
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.databinding.ToolbarHomeBinding
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.blankToNull
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.fragmentRouter
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.themeModel
import com.squareup.picasso.Picasso

/**
 * Home screen toolbar, showing logo and profile.
 *
 * The toolbar is composed of a `Small` logo or `Large` logo and the user profile image.
 *
 * The design uses the image available in the following sequence:
 *
 * - `logoLargeHeader`
 * - `logoSmall`
 * - Building name
 */
class HomeToolbar : FrameLayout {

    /**
     * Toolbar binding
     */
    private val binding: ToolbarHomeBinding

    /**
     * Constructor
     *
     * @param context A [Context] to be used in the Layout
     */
    constructor(context: Context) : super(context) {
        // The three constructors repeat this setup in the same order; a change to one must be
        // copied to the other two. The binding is inflated first because every later step reads
        // it.
        binding = ToolbarHomeBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.setBackgroundColor(headerBackgroundColor)

        // With no element colour set, the label keeps the text colour from the layout.
        headerElementColor?.let {
            binding.buildingLabel.setTextColor(it)
        }

        // Only one of logo or building name is shown: large header logo first, then small logo,
        // then the name. Each branch hides the other view.
        if (themeModel.logoLargeHeader.isValid()) {
            setImage(themeModel.logoLargeHeader)
        } else if (themeModel.logoSmall.isValid()) {
            setImage(themeModel.logoSmall)
        } else {
            displayBuildingName()
        }

        // For HKL the profile slot shows a QR icon instead of profile details, and a click opens
        // the QR code screen.
        when (AppConsts.client) {
            Client.HKL -> setQrIcon()
            else -> binding.profileImage.updateDetails()
        }

        binding.profileImage.setOnClickListener {
            // if user email is not validated don't start any fragment
            val userDetails = Utility.getCbreConfig(context).userDetails
            if (!AppUtil.isUserEmailValidated(userDetails)) {
                // If there is no router, the click does nothing.
                this.fragmentRouter?.showValidationDialog()
            } else {
                when (AppConsts.client) {
                    Client.HKL -> this.fragmentRouter?.startMyQRCodeFragment()
                    else -> this.fragmentRouter?.startFragmentOnAction("my_profile", null, null, null)
                }
            }
        }
    }

    /**
     * Constructor
     *
     * @param context A [Context] to be used in the Layout
     * @param attrs A set of attributes used in the inflated Layout as [AttributeSet]
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ToolbarHomeBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.setBackgroundColor(headerBackgroundColor)

        headerElementColor?.let {
            binding.buildingLabel.setTextColor(it)
        }

        if (themeModel.logoLargeHeader.isValid()) {
            setImage(themeModel.logoLargeHeader)
        } else if (themeModel.logoSmall.isValid()) {
            setImage(themeModel.logoSmall)
        } else {
            displayBuildingName()
        }

        when (AppConsts.client) {
            Client.HKL -> setQrIcon()
            else -> binding.profileImage.updateDetails()
        }

        binding.profileImage.setOnClickListener {
            // if user email is not validated don't start any fragment
            val userDetails = Utility.getCbreConfig(context).userDetails
            if (!AppUtil.isUserEmailValidated(userDetails)) {
                this.fragmentRouter?.showValidationDialog()
            } else {
                when (AppConsts.client) {
                    Client.HKL -> this.fragmentRouter?.startMyQRCodeFragment()
                    else -> this.fragmentRouter?.startFragmentOnAction("my_profile", null, null, null)
                }
            }
        }
    }

    /**
     * Constructor
     *
     * @param context A [Context] to be used in the Layout
     * @param attrs A set of attributes used in the inflated Layout as [AttributeSet]
     * @param defStyleAttr The default style to apply to this view
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ToolbarHomeBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.setBackgroundColor(headerBackgroundColor)

        headerElementColor?.let {
            binding.buildingLabel.setTextColor(it)
        }

        if (themeModel.logoLargeHeader.isValid()) {
            setImage(themeModel.logoLargeHeader)
        } else if (themeModel.logoSmall.isValid()) {
            setImage(themeModel.logoSmall)
        } else {
            displayBuildingName()
        }

        when (AppConsts.client) {
            Client.HKL -> setQrIcon()
            else -> binding.profileImage.updateDetails()
        }

        binding.profileImage.setOnClickListener {
            // if user email is not validated don't start any fragment
            val userDetails = Utility.getCbreConfig(context).userDetails
            if (!AppUtil.isUserEmailValidated(userDetails)) {
                this.fragmentRouter?.showValidationDialog()
            } else {
                when (AppConsts.client) {
                    Client.HKL -> this.fragmentRouter?.startMyQRCodeFragment()
                    else -> this.fragmentRouter?.startFragmentOnAction("my_profile", null, null, null)
                }
            }
        }
    }

    /**
     * Theme model used in the design
     */
    private val themeModel: ThemeModel
        get() {
            // This has no backing field, so the constructors can read it before its declaration.
            // Each access reads the theme from the context again.
            return context.themeModel
        }

    /**
     * Complete header background color
     */
    @get:ColorInt
    private val headerBackgroundColor: Int
        get() {
            val color = themeModel.stylesheet_header_background
            // When the stylesheet has no header background, the theme's `mobileDark` colour is
            // used instead.
            return color?.toInt() ?: themeModel.mobileDark
        }

    /**
     * Color of the header elements: building label and QR icon
     */
    private val headerElementColor: Int?
        get() {
            return themeModel.stylesheet_header_element
        }

    /**
     * Displays the Building name
     */
    private fun displayBuildingName() {
        val textView = binding.buildingLabel
        textView.displayValidText(
            Utility.getCbreConfig(context).buildingData.buildingName,
        )

        // The logo view is removed from layout, so the building label takes the space.
        binding.leftLogo.visibility = View.GONE
    }

    /**
     * Sets the image from [imageUrl]
     */
    private fun setImage(imageUrl: String?) {
        Picasso.get()
            .load(imageUrl.blankToNull())
            .priority(Picasso.Priority.HIGH)
            .noFade()
            .resizeDimen(R.dimen.header_image_width, R.dimen.profile_image_size_small)
            .centerInside()
            .into(binding.leftLogo)

        // The label is hidden before the load finishes, so the left logo area stays empty until
        // the image arrives.
        binding.buildingLabel.visibility = View.GONE
    }

    /**
     * Set QR Icon for HKL client
     */
    private fun setQrIcon() {
        // The QR icon is tinted with the header element colour, which may be null.
        binding.profileImage.loadDrawable(R.drawable.ic_qr_code_hkl, headerElementColor)
    }

}
