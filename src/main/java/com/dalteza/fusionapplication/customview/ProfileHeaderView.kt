/*
 * Horizontal header that shows the user's first and last name and profile image, taken from the
 * stored config. Taps on the profile container are forwarded to listener, and the edit image is
 * visible only while a listener is set. updateDetails re-reads the config each time, so callers
 * can run it again after the user details change.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalteza.fusionapplication.databinding.ViewProfileHeaderBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText

class ProfileHeaderView : LinearLayoutCompat {

    private val binding: ViewProfileHeaderBinding

    /**
     * The setter shows or hides the edit image. It does not run for the initial null, so until the
     * first assignment the edit image keeps the visibility set in the layout.
     */
    var listener: ProfileHeaderListener? = null
        set(value) {
            field = value
            binding.settingsEditImage.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    constructor(context: Context) : super(context) {
        binding = ViewProfileHeaderBinding.inflate(LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        // Child views may draw outside this view's bounds.
        clipChildren = false
        // listener is read at tap time, so a listener assigned later still gets taps. While it is
        // null, taps are ignored.
        binding.settingsProfileContainer.setOnClickListener {
            listener?.onProfileClick()
        }
        updateDetails()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewProfileHeaderBinding.inflate(LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        clipChildren = false
        binding.settingsProfileContainer.setOnClickListener {
            listener?.onProfileClick()
        }
        updateDetails()
    }

    constructor(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = ViewProfileHeaderBinding.inflate(LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        clipChildren = false
        binding.settingsProfileContainer.setOnClickListener {
            listener?.onProfileClick()
        }
        updateDetails()
    }

    /**
     * Fills both name fields through displayValidText, then asks the profile image to refresh
     * itself from its own data.
     */
    fun updateDetails() {
        Utility.getCbreConfig(context).userDetails.let { user ->
            binding.settingsFirstNameTextView.displayValidText(user.firstName)
            binding.settingsLastNameTextView.displayValidText(user.lastName)
        }
        binding.settingsProfileImage.updateDetails()
    }

    /**
     * Being a fun interface, it can be set with a lambda, for example listener =
     * ProfileHeaderListener { openProfile() }.
     */
    fun interface ProfileHeaderListener {
        fun onProfileClick()
    }

}
