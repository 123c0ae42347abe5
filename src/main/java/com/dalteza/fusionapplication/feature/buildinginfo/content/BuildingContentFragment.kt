/*
 * Shows one list of building content: gallery images, contacts or directory entries. Callers
 * create it through newInstance, which stores all three lists in the arguments bundle.
 * onViewCreated reads each list back, checking that its key is present and that its value is a
 * list. It then wraps the first non-empty list in matching adapter items and hands them to the
 * content view along with spacing and a bottom inset.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.content

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentContentBinding
import com.dalteza.fusionapplication.feature.buildinginfo.data.Amenities
import com.dalteza.fusionapplication.feature.buildinginfo.data.Contacts
import com.dalteza.fusionapplication.feature.buildinginfo.data.Directory
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class BuildingContentFragment : CbreFragment(R.layout.fragment_content) {

    companion object {

        fun newInstance(
            gallery: ArrayList<Amenities.Image>? = null, contacts: ArrayList<Contacts.Contact>? = null, directory: ArrayList<Directory.DisplayDirectory>? = null
        ): BuildingContentFragment {
            return BuildingContentFragment().apply {
                // Null lists become empty ArrayLists, so all three keys are present and the
                // require checks in onViewCreated pass.
                arguments = bundleOf("gallery" to (gallery ?: arrayListOf()), "contacts" to (contacts ?: arrayListOf()), "directory" to (directory ?: arrayListOf()))
            }
        }
    }

    private val binding by viewBinding(FragmentContentBinding::bind)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* all three lists must be present in the arguments */
        val gallery = requireArguments().let { bundle ->
            require(bundle.containsKey("gallery")) { "Bundle has no key gallery" }
            // A missing key fails require with IllegalArgumentException, and a null or non-list
            // value throws IllegalStateException. The as? cast checks only that the value is an
            // ArrayList, not its element type.
            bundle.get("gallery") as? ArrayList<Amenities.Image>
                ?: throw IllegalStateException("Wrong type found in Bundle for key gallery")
        }
        val contacts = requireArguments().let { bundle ->
            require(bundle.containsKey("contacts")) { "Bundle has no key contacts" }
            bundle.get("contacts") as? ArrayList<Contacts.Contact>
                ?: throw IllegalStateException("Wrong type found in Bundle for key contacts")
        }
        val directory = requireArguments().let { bundle ->
            require(bundle.containsKey("directory")) { "Bundle has no key directory" }
            bundle.get("directory") as? ArrayList<Directory.DisplayDirectory>
                ?: throw IllegalStateException("Wrong type found in Bundle for key directory")
        }

        // Only one list is shown, chosen in the order gallery, contacts, directory. For example,
        // an empty gallery with three contacts yields three ContactAdapterItems and ignores the
        // directory, and three empty lists yield an empty list.
        val items = when {
            gallery.isNotEmpty() -> gallery.map { GalleryAdapterItem(it) }
            contacts.isNotEmpty() -> contacts.map { ContactAdapterItem(it) }
            directory.isNotEmpty() -> directory.map { DirectoryAdapterItem(it) }
            else -> emptyList()
        }
        binding.contentView.run {
            setItemDecorator(SpaceItemDecoration())
            withItems(items)
        }
        // The inset amount is the activity's bottom navigation height.
        binding.contentView.inset(activityBottomNavigationHeight)
    }
}
