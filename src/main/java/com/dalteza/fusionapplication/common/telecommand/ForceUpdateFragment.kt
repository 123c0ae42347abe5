/*
 * Shows a force-update screen built from the ForceUpdateData stored in the fragment arguments. Its
 * header, message, button text and icon come from the server data when non-blank, and from string
 * resources otherwise. Pressing the button opens the data's url. Create it through newInstance so
 * that the arguments hold the data under CommonApiKeys.DATA.key. Until first use, nothing is read
 * from the arguments.
 */
package com.dalteza.fusionapplication.common.telecommand

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.CommonApiKeys
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.data.model.ForceUpdateData
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import com.dalteza.fusionapplication.utility.extensions.toHtml
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseTelecommandErrorFragment::class)
class ForceUpdateFragment : Hilt_ForceUpdateFragment() {

    override val defaultErrorMessageRes = R.string.update_body
    override val toolbarTitleRes = R.string.update_title
    override val titleRes = R.string.update_header
    override val buttonText: String by lazy { getString(R.string.update_now) }
    /**
     * Read lazily so the arguments are read only after the fragment is created. A missing key
     * fails the require with IllegalArgumentException, and a value of another type throws
     * IllegalStateException.
     */
    private val data: ForceUpdateData by lazy {
        val bundle = requireArguments()
        val key = CommonApiKeys.DATA.key
        require(bundle.containsKey(key)) { "Bundle has no key $key" }
        bundle.get(key) as? ForceUpdateData
            ?: throw IllegalStateException("Wrong type found in Bundle for key $key")
    }

    /**
     * Builds an ACTION_VIEW intent from data.url and hands it to launchSafely with the host
     * activity.
     */
    override val listener = EmptyStateView.EmptyStateListener {
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(data.url))
        intent.launchSafely(requireActivity())
    }

    /**
     * Each text falls back on its own: a null or blank updateHeader gives getString(titleRes),
     * while a present header is kept. The server message goes through toHtml, but the fallback
     * resource string is used as it is. mutate() keeps changes to this drawable from reaching
     * other users of the launcher icon. The !! throws if the resource yields no drawable. A null
     * updateIcon becomes an empty imageUrl.
     */
    override fun getEmptyState(): EmptyStateView.EmptyState {
        return EmptyStateView.EmptyState(
            drawable = ResourcesCompat.getDrawable(resources, R.mipmap.ic_launcher, null)!!.mutate(),
            title = data.updateHeader.takeUnless { it.isNullOrBlank() } ?: getString(titleRes),
            subtitle = data.updateMessage.takeUnless { it.isNullOrBlank() }?.toHtml() ?: getString(defaultErrorMessageRes),
            buttonText = data.updateButtonText.takeUnless { it.isNullOrBlank() } ?: buttonText,
            imageUrl = data.updateIcon.orEmpty(),
            subTitleLinkEnabled = true,
            fallbackImage = R.mipmap.ic_launcher
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Overrides the default empty-state spacing and allows up to 10 lines so a longer update
        // message fits.
        binding.contentView.updateEmptyStateDimensions(
            EmptyStateView.EmptyStateDimensions(
                imageSize = R.dimen.force_update_image_size,
                imageTopMargin = R.dimen.force_update_image_top_margin,
                titleTopMargin = R.dimen.spacing_24,
                textTopMargin = R.dimen.spacing_16,
                buttonTopMargin = R.dimen.spacing_16,
                textMaxLines = 10
            )
        )
    }

    override fun initializeToolbar() {
        super.initializeToolbar()
        // Runs after the base toolbar setup so the logo is added to the configured toolbar.
        cbreToolbar.showLogo()
    }

    /**
     * Pairs with the data getter: the key written here is the one read there.
     */
    companion object {
        fun newInstance(forceUpdateData: ForceUpdateData): ForceUpdateFragment {
            return ForceUpdateFragment().apply {
                arguments = bundleOf(
                    CommonApiKeys.DATA.key to forceUpdateData
                )
            }
        }
    }
}
