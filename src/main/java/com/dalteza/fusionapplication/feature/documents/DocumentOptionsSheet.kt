/*
 * A bottom sheet offering two actions for one document: opening its download URL in a browser tab,
 * or asking for it to be emailed. The document arrives as a fragment argument set by newInstance
 * and is read in onViewCreated, where the click handlers are wired. The email click calls the view
 * model, and the email states observed from onCreate drive handleState. handleState shows
 * progress, reports an error, or shows an alert that closes the sheet.
 */
package com.dalteza.fusionapplication.feature.documents

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.BottomSheetDocumentOptionsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.documents.model.Document
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_DocumentOptionsSheet as a subclass of CustomBottomSheet that does the
 * injection, and the layout id is passed through it.
 */
@AndroidEntryPoint(CustomBottomSheet::class)
class DocumentOptionsSheet: Hilt_DocumentOptionsSheet(R.layout.bottom_sheet_document_options) {

    companion object {
        /**
         * The document is stored under the same "document" key that onViewCreated reads back.
         */
        fun newInstance(document: Document) = DocumentOptionsSheet().apply {
            arguments = bundleOf("document" to document)
        }
    }

    private val binding by viewBinding(BottomSheetDocumentOptionsBinding::bind)
    val viewModel: DocumentLibraryViewModel by viewModels()
    private lateinit var document: Document

    /**
     * Gives the base sheet the bound layout root, which exists only once the view has been
     * created.
     */
    override val rootView get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the fragment as owner, updates are delivered only once it is started, after
        // onViewCreated has set document and the binding that handleState uses.
        viewModel.email.observe(this) { state ->
            handleState(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The document argument is required and must be of the right type
        val bundle = requireArguments()
        // A missing key and a value of the wrong type are reported with different exceptions.
        if (!bundle.containsKey("document")) {
            throw IllegalArgumentException("Bundle has no key document")
        }
        // The safe cast yields null for a value that is not a Document, and the elvis operator
        // turns that null into an exception.
        document = bundle.get("document") as? Document
            ?: throw IllegalStateException("Wrong type found in Bundle for key document")

        binding.headingLabel.text = document.documentName

        binding.closeBtn.setOnClickListener {
            dismiss()
        }

        binding.browserRow.setOnClickListener {
            AndroidUtil.launchCustomBrowsingTab(context, document.documentDownloadUrl)
            dismiss()

            AnalyticsHelper.trackScreen(
                AnalyticsScreen.DOCUMENTS_DETAIL,
                AnalyticsCategory.DOCUMENTS,
                mapOf(
                    AnalyticsParameter.CONTENT_ID to document.documentId,
                    AnalyticsParameter.CONTENT_TITLE to document.documentName
                )
            )
        }

        binding.emailRow.setOnClickListener {
            // The download is logged through both analytics helpers before the request, and the
            // sheet stays open so the result can be shown in it.
            AnalyticsUtil.trackDocumentDownload(context, document.documentId)
            AnalyticsHelper.trackDocumentDownload(
                AnalyticsEvent.DOCUMENT_EMAILED,
                document.documentId
            )
            viewModel.emailDocument(document.documentId)
        }
    }

    private fun handleState(state: Resource<String>) {
        // The progress bar shows only while loading; success and failure both hide it.
        binding.loadingView.appProgressBar.visibility = when(state) {
            is Resource.Loading -> View.VISIBLE
            else -> View.GONE
        }

        if (state is Resource.Failure) {
            showError(state.throwable?.message)
        } else if (state is Resource.Success) {
            // The alert is built from the returned text and the document name, and its callback
            // closes the sheet.
            Utility.showAlert(context, state.data, document.documentName, null) { _,_ ->
                dismiss()
            }
        }
    }
}
