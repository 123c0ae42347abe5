/*
 * Shows a bottom sheet that lists external links and reports the tapped one. The caller builds it
 * with newInstance, which stores the links in the fragment arguments under "links", and sets
 * listener on that instance. onViewCreated reads the list back, turns each link into a
 * LinkAdapterItem and hands the items to the recycler view. Tapping a row tells the listener about
 * that link and then dismisses the sheet.
 */
package com.dalteza.fusionapplication.customview

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.databinding.BottomSheetExternalLinksBinding
import com.dalteza.fusionapplication.databinding.ItemExternalLinkBinding
import com.dalteza.fusionapplication.utility.extensions.icon
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class ExternalLinksSheet : CustomBottomSheet(R.layout.bottom_sheet_external_links) {
    private val binding by viewBinding(BottomSheetExternalLinksBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(links: List<ExternalLinksFieldsModel>): ExternalLinksSheet {
            return ExternalLinksSheet().apply {
                // Copies the list into an ArrayList so it can be stored as a bundle value and read
                // back with the ArrayList cast in onViewCreated.
                arguments = bundleOf("links" to ArrayList(links))
            }
        }
    }

    /**
     * The listener is not kept in the arguments; it lives only on this instance. If it is null, a
     * tap still dismisses the sheet.
     */
    var listener: ExternalLinksView.ExternalLinksListener? = null

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = requireArguments()
        // A missing key throws IllegalArgumentException. A value that is not an ArrayList throws
        // IllegalStateException. The element type is not checked by the cast.
        if (!bundle.containsKey("links")) {
            throw IllegalArgumentException("Bundle has no key links")
        }
        val links = bundle.get("links") as? ArrayList<ExternalLinksFieldsModel>
            ?: throw IllegalStateException("Wrong type found in Bundle for key links")
        binding.recyclerview.withItems(
            links.map {
                LinkAdapterItem(
                    it.btnText,
                    it.icon
                ) {
                    // The listener runs before dismiss, while the sheet is still attached.
                    listener?.onLinkTapped(it)
                    dismiss()
                }
            }
        )
    }

    override val rootView: CoordinatorLayout get() = binding.root

    data class LinkAdapterItem(
        val title: String,
        @DrawableRes val icon: Int,
        val onClick: () -> Unit
    ) : AdapterItem<ItemExternalLinkBinding>() {
        override val layoutRes: Int get() = R.layout.item_external_link
        /**
         * The id comes from the title, so two links with the same button text get the same itemId.
         */
        override var itemId: String = title

        override fun initializeViewBinding(view: View): ItemExternalLinkBinding {
            return ItemExternalLinkBinding.bind(view)
        }

        override fun bind(viewBinding: ItemExternalLinkBinding, position: Int) {
            viewBinding.iconView.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, icon))
            viewBinding.titleLabel.text = title
            // The click listener is set again on every bind, so a recycled row always runs the
            // onClick of the item it now shows.
            viewBinding.root.setOnClickListener {
                onClick()
            }
        }
    }
}
