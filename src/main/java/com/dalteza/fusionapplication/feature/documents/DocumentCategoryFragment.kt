/*
 * Shows one document category as a list. newInstance stores the category name and the documents in
 * the arguments, and onViewCreated reads them back. It builds a heading plus one row per document
 * and hands them to the recycler view. Each row's tap opens an options sheet for that document.
 * The fragment must be created through newInstance, because onViewCreated throws if the arguments
 * or keys are missing.
 */
package com.dalteza.fusionapplication.feature.documents

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.databinding.FragmentDocumentCategoryBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.documents.model.Document
import com.dalteza.fusionapplication.feature.documents.model.DocumentItem
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryHeadingItem
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DocumentCategoryFragment : CbreFragment(R.layout.fragment_document_category) {

    /**
     * Only usable once the view exists, which is why every access happens from onViewCreated
     * onward.
     */
    val binding: FragmentDocumentCategoryBinding by viewBinding(
        FragmentDocumentCategoryBinding::bind
    )

    companion object {
        @JvmStatic
        fun newInstance(category: String, documents: List<Document>): DocumentCategoryFragment {
            return DocumentCategoryFragment().apply {
                // The keys "category" and "document" must match the ones read in onViewCreated.
                // The list is copied into an ArrayList because that is the type the read side
                // casts to.
                arguments = bundleOf(
                    "category" to category, "document" to ArrayList(documents)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsUtil.trackScreensForFb(activity, ScreenName.DOCUMENTS_DETAIL.key)

        val category = requireArguments().requireString("category")

        // The document list must be present and stored as an ArrayList
        val arguments = requireArguments()
        // A missing key raises IllegalArgumentException, while a value of the wrong type raises
        // IllegalStateException below, so the two failures stay distinguishable.
        if (!arguments.containsKey("document")) {
            throw IllegalArgumentException("Bundle has no key document")
        }
        // Only the ArrayList type is checked at runtime; the element type is not verified by the
        // cast.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val documents = arguments.get("document") as? ArrayList<Document>
            ?: throw IllegalStateException("Wrong type found in Bundle for key document")

        binding.cbreToolbarView.setTitle(category)

        // The heading goes first, so document i sits at position i+1; three documents give four
        // items.
        val items = arrayListOf<AdapterItem<*>>()
        items.add(DocumentLibraryHeadingItem(category))
        items.addAll(documents.map {
            // Each lambda captures its own document, so a tap opens the sheet for that row.
            DocumentItem(it.documentName) { onDocumentClick(it) }
        })

        binding.recyclerview.setItemDecorator(
            SpaceItemDecoration(true)
        )

        binding.recyclerview.inset(activityBottomNavigationHeight)
        binding.recyclerview.withItems(items)

        // The category is sent as both the content title and the category name.
        AnalyticsHelper.trackScreen(
            AnalyticsScreen.DOCUMENTS_LIBRARY_SUB_LIST,
            AnalyticsCategory.DOCUMENTS,
            mapOf(
                AnalyticsParameter.CONTENT_TITLE to category,
                AnalyticsParameter.CATEGORY_NAME to category,
            )
        )
    }

    private fun onDocumentClick(document: Document) {
        // Shown on the parent fragment manager with no tag.
        DocumentOptionsSheet.newInstance(document)
            .show(parentFragmentManager, null)
    }
}
