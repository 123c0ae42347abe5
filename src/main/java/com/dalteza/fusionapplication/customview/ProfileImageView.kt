/*
 * Shows a user's avatar either as a rounded image or as one or two initials on a tinted
 * background. Construction reads a size attribute that fixes the initials text size and the
 * rounding radius later used for image loads. updateDetails reads the stored user details through
 * Utility and picks one of three displays; loadDrawable shows a drawable resource instead. Every
 * display path sets both child views' visibility together, so the image and the initials are never
 * shown at once.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewProfileImageBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation
import java.util.Locale

class ProfileImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Half the chosen avatar dimension in pixels, set once in init and passed to
     * RoundedTransformation on every image load.
     */
    private var radius: Int = 0
    private val binding = ViewProfileImageBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ProfileImageView)

        // First attribute of the styleable: the profile size, LARGE by default
        val iconType1 = typedArray.getInt(0, 1)

        // Only the integer size value is kept, so the typed array can be recycled before it is
        // used.
        typedArray.recycle()

        // fromInt falls back to LARGE for unknown values, so an attribute value of 5 gives 20dp
        // initials.
        when (ProfileSize.fromInt(iconType1)) {
            ProfileSize.SMALL -> {
                binding.settingsAvatarInitials.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            }

            ProfileSize.LARGE -> {
                binding.settingsAvatarInitials.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            }
        }

        val imageSize = when (ProfileSize.fromInt(iconType1)) {
            ProfileSize.SMALL -> {
                resources.getDimension(R.dimen.profile_image_size_small)
            }

            ProfileSize.LARGE -> {
                resources.getDimension(R.dimen.profile_image_size)
            }
        }
        // Half the size gives a circle; for example a 48.0px dimension gives radius 24, and
        // fractions are truncated by toInt.
        radius = (imageSize / 2).toInt()

    }


    /**
     * A non-blank image URL wins; with no URL and no names the image view is loaded with null;
     * otherwise initials are built and shown.
     */
    fun updateDetails() {
        val user = Utility.getCbreConfig(context).getUserDetails()
        if ((user.profileImage ?: "").isNotBlank()) {
            binding.settingsProfileImage.isVisible = true
            binding.settingsAvatarInitials.isVisible = false
            loadProfileImage(user.profileImage)
        } else {
            // If there's a blank profile image
            // Only set up initials if we have either a first or last name
            if (user.firstName.isBlank() && user.lastName.isBlank()) {
                // Show the image view without a url and hide the initials
                binding.settingsProfileImage.isVisible = true
                binding.settingsAvatarInitials.isVisible = false
                loadProfileImage(null)
            } else {
                // Takes the first character of each non-blank name, e.g. "ada" and "lovelace" give
                // "AL", and only "smith" gives "S"; Locale.ROOT keeps the uppercasing independent
                // of the device language.
                val firstTwoInitials = when {
                    user.firstName.isBlank() -> {
                        user.lastName.first().toString().uppercase(Locale.ROOT)
                    }

                    user.lastName.isBlank() -> {
                        user.firstName.first().toString().uppercase(Locale.ROOT)
                    }

                    else -> {
                        (user.firstName.first().toString() + user.lastName.first().toString()).uppercase(
                            Locale.ROOT
                        )
                    }
                }

                // Show the initials view and hide the others
                binding.settingsProfileImage.isVisible = false
                binding.settingsAvatarInitials.isVisible = true

                // Both theme colours are optional; a null leaves the view's current tint or text
                // colour unchanged.
                Utility.getCbreConfig(context).theme.background_color_building?.let {
                    binding.settingsAvatarInitials.backgroundTintList =
                        ColorStateList.valueOf(it)
                }
                Utility.getCbreConfig(context).theme.accordian_title_text_colour?.let {
                    binding.settingsAvatarInitials.setTextColor(it)
                }

                binding.settingsAvatarInitials.text = firstTwoInitials
            }
        }
    }

    /**
     * Uses the radius computed in init, so images loaded later still match the configured size.
     */
    private fun loadProfileImage(url: String?) {

        binding.settingsProfileImage.load(
            url = url,
            placeHolder = 0,
            transformation = RoundedTransformation(radius)
        )
    }

    /**
     * Shows a fixed resource in the image view and hides the initials; a null colour applies no
     * new filter, so a filter set by an earlier call stays.
     */
    fun loadDrawable(@DrawableRes drawableId: Int, colour: Int? = null) {
        binding.settingsProfileImage.isVisible = true
        binding.settingsAvatarInitials.isVisible = false
        binding.settingsProfileImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                drawableId
            )
        )
        colour?.let {
            binding.settingsProfileImage.setColorFilter(it)
        }
    }

    enum class ProfileSize(val typeInt: Int) {
        SMALL(0),
        LARGE(1);

        companion object {
            /**
             * Matches on typeInt rather than ordinal, returning LARGE when no entry matches.
             */
            fun fromInt(type: Int): ProfileSize {
                return entries.firstOrNull {
                    it.typeInt == type
                } ?: LARGE
            }
        }

    }
}
