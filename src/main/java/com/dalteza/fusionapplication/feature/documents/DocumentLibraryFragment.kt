/*
 * Shows a titled list of document library items from DocumentLibraryViewModel, and opens a
 * DocumentCategoryFragment whenever the view model publishes a category. onCreate subscribes to
 * the view model's state and documents LiveData. onViewCreated then sets up the toolbar and list
 * and starts a fetch, whose Loading, Success and Failure results return through handleState into
 * contentView. Callers build the fragment with newInstance, which puts the optional title in the
 * arguments bundle.
 */
package com.dalteza.fusionapplication.feature.documents

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.documents.model.Document
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryDecoration
import com.dalteza.fusionapplication.utility.extensions.inset
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import timber.log.Timber

@AndroidEntryPoint(CbreFragment::class)
class DocumentLibraryFragment : Hilt_DocumentLibraryFragment(R.layout.fragment_content_with_toolbar) {

    val binding by viewBinding(FragmentContentWithToolbarBinding::bind)
    val viewModel by viewModels<DocumentLibraryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observers use the fragment's lifecycle, not the view's, so the subscriptions are
        // made once per fragment instance rather than once per view.
        viewModel.state.observe(this, ::handleState)
        // A category already held by the view model was opened before recreation and is skipped.
        val shownCategory = viewModel.documents.value
        // The check is by reference, so a newly published Pair is shown even if its contents equal
        // the skipped one. For example, after rotation the held pair P is skipped, and a later
        // pair Q opens a category.
        viewModel.documents.observe(this) { category ->
            if (category !== shownCategory) handleDocuments(category)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen and the document-viewed event are reported through both AnalyticsUtil and
        // AnalyticsHelper each time the view is created.
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.DOCUMENTS.key)
        AnalyticsUtil.trackAnalyticsForBe(
            context,
            EventName.DOCUMENT_VIEWED.key,
            EventCategory.DOCUMENTS.key,
            null
        )

        AnalyticsHelper.trackScreen(AnalyticsScreen.DOCUMENTS, AnalyticsCategory.DOCUMENTS)
        AnalyticsHelper.trackEvent(AnalyticsEvent.DOCUMENT_VIEWED, AnalyticsCategory.DOCUMENTS)
        // newInstance(null) stores a null title, which falls back to the library string just as a
        // missing argument does.
        val title = arguments?.getString(TITLE_KEY) ?: getString(R.string.document_library)
        binding.cbreToolbarView.setTitle(title)

        binding.contentView.setItemDecorator(DocumentLibraryDecoration())
        // Set the on-swipe-refresh listener
        binding.contentView.onRefresh { fetchDocuments() }
        binding.contentView.inset(activityBottomNavigationHeight)
        // Each new view starts a fetch, including when it is recreated; the returned Job is not
        // kept.
        fetchDocuments()
    }

    private fun fetchDocuments(): Job = viewModel.fetchDocuments()

    private fun handleState(state: Resource<List<AdapterItem<*>>>) {
        when (state) {
            is Resource.Failure -> {
                // Clearing the adapter removes stale items before the error is logged.
                binding.contentView.withAdapter(null)
                Timber.e(state.throwable)
            }
            is Resource.Loading -> binding.contentView.showLoading()
            is Resource.Success -> binding.contentView.withItems(state.data)
        }
    }

    private fun handleDocuments(category: Pair<String, List<Document>>) {
        DocumentCategoryFragment.newInstance(category.first, category.second)
            .display(requireActivity())
    }

    companion object {

        const val TITLE_KEY = "title"

        /**
         * The title may be null; bundleOf keeps the null entry, and onViewCreated replaces it with
         * the default title.
         */
        @JvmStatic fun newInstance(title: String?): DocumentLibraryFragment {
            val fragment = DocumentLibraryFragment()

            val args = bundleOf(TITLE_KEY to title)
            fragment.arguments = args
            return fragment
        }
    }
}
