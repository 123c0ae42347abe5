/*
 * Renders a full-screen error: toolbar, image, title, HTML message and one button. Subclasses
 * supply the resource ids and the button listener. onViewCreated builds the toolbar, then the
 * empty state, then attaches the listener. The message comes from the ERROR_MSG argument, or from
 * a default string resource when that argument is absent. Back press closes the whole activity.
 */
package com.dalteza.fusionapplication.common.telecommand

import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.utility.extensions.toHtml
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.util.Locale

abstract class BaseTelecommandErrorFragment : CbreFragment(R.layout.fragment_content_with_toolbar) {

    companion object {
        const val ERROR_MSG = "ERROR_MSG"
    }

    protected abstract val defaultErrorMessageRes: Int
    protected abstract val toolbarTitleRes: Int
    protected abstract val titleRes: Int

    protected abstract val listener: EmptyStateView.EmptyStateListener

    /**
     * Uses Locale.ROOT, so the label's casing does not depend on the device locale.
     */
    protected open val buttonText: String by lazy {
        getString(R.string.contact_support).uppercase(Locale.ROOT)
    }

    protected open val drawableImageRes: Int = R.drawable.ic_telecommand_error_image

    protected val binding: FragmentContentWithToolbarBinding by viewBinding(FragmentContentWithToolbarBinding::bind)

    /**
     * Computed once, on first use. requireArguments throws if no arguments were set, and a null or
     * missing ERROR_MSG falls back to defaultErrorMessageRes.
     */
    private val errorMessage: Spanned by lazy {
        (requireArguments().getString(ERROR_MSG) ?: getString(defaultErrorMessageRes)).toHtml()
    }

    // A resource id of 0 means no text
    private fun Int.getTextFromRes(): String = takeIf { it != 0 }?.let { getString(it) } ?: ""

    protected open fun initializeToolbar() {
        binding.cbreToolbarView.apply {
            setTitle(toolbarTitleRes.getTextFromRes())
            hideBackButton()
            this.hideLogo()
        }
    }

    protected open fun getEmptyState() = EmptyStateView.EmptyState(
        AppCompatResources.getDrawable(requireContext(), drawableImageRes),
        titleRes.getTextFromRes(),
        errorMessage,
        buttonText,
        null,
        false,
        null,
        true,
        resourceWrapper.getColor(R.color.dark_gray),
        null
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            initializeToolbar()
            // getEmptyState reads errorMessage and buttonText here, so the arguments must already
            // be set.
            contentView.setEmptyState(getEmptyState())
            contentView.emptyStateListener(listener)
            // Falls back to white when the theme gives no background color.
            root.setBackgroundColor(theme.app_background_color ?: Color.WHITE)
        }
    }

    override fun onBackPressed(): Boolean {
        // When the fragment is detached, activity is null, so nothing finishes, yet the method
        // still returns true.
        activity?.finish()
        return true
    }

}
