/*
 * Shows one poll question in a bottom sheet and renders each Resource<PollState> the view model
 * publishes: a loading view, an error, the option list with its submit state, results, or a
 * thank-you note. The observer is registered in onCreate, while the view is set up in
 * onViewCreated, which starts a load only when the view model holds no state yet, so a recreated
 * sheet keeps its current state. Submitting is passed to the view model only when a network is
 * connected, and dismissal reports to analytics whether that happened.
 */
package com.dalteza.fusionapplication.feature.polls.sheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.BottomSheetPollBinding
import com.dalteza.fusionapplication.feature.polls.PollsAnalytics
import com.dalteza.fusionapplication.feature.polls.model.PollQuestionResponse
import com.dalteza.fusionapplication.feature.polls.sheet.model.PollResultAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CustomBottomSheet::class)
class PollBottomSheet :
    Hilt_PollBottomSheet(R.layout.bottom_sheet_poll) {

    private val binding by viewBinding(BottomSheetPollBinding::bind)
    private val viewModel by viewModels<PollSheetViewModel>()
    override val rootView get() = binding.root

    /**
     * Becomes true only inside the network-connected branch of onSubmit; onDismiss sends it with
     * the close event.
     */
    private var isSubmitted : Boolean = false

    /**
     * Assigned in onViewCreated from the arguments; onDismiss reads it, so it must be set before
     * the sheet is dismissed.
     */
    private lateinit var question: PollQuestionResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance with the fragment as owner; handleState writes
        // into binding for every state it gets.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = requireArguments()
        // A missing key raises IllegalArgumentException, while a value of another type raises
        // IllegalStateException below.
        if (!bundle.containsKey("question")) {
            throw IllegalArgumentException("Bundle has no key question")
        }
        question = bundle.get("question") as? PollQuestionResponse
            ?: throw IllegalStateException("Wrong type found in Bundle for key question")

        binding.rvPollResults.setPadding(
            binding.rvPollResults.paddingLeft,
            themeModel.stylesheet_app_container_margin_side.toInt(),
            binding.rvPollResults.paddingRight,
            binding.rvPollResults.paddingBottom
        )

        // region Click listeners
        binding.btnSubmit.setOnClickListener { onSubmit() }
        binding.btnDismiss.setOnClickListener { dismiss() }
        binding.btnClose.setOnClickListener { dismiss() }
        // endregion

        with(viewModel) {
            with(binding.pollHeaderView) {
                setHeaderContent(question.title, question.category, "")
                if (question.image.isValid()) {
                    setImage(question.image)
                } else {
                    setImage(ContextCompat.getDrawable(requireContext(), R.drawable.locate_building))
                }
            }
            binding.tvPollQuestionHeader.text = question.question
            // Submit starts enabled only when no answer is required; an Options state later
            // overrides this with submitEnabled.
            binding.btnSubmit.isEnabled = question.rules.minAnswers == 0
            displayPollRule(question)
            // With no state the first load starts, and a Failure calls emit() instead; a Loading
            // or Success state is left as is.
            if (viewModel.state.value == null) {
                doThing(question)
            } else if (viewModel.state.value is Resource.Failure) {
                emit()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        PollsAnalytics.trackPollClosedEvent(
            requireContext(),
            question.id,
            question.title,
            isSubmitted
        )
    }

    private fun displayPollRule(question: PollQuestionResponse) {
        val answerCount = question.answers.size
        val maxAnswersCount = question.rules.maxAnswers
        val minAnswersCount = question.rules.minAnswers
        // The rule text is only set when more than one answer is allowed. It is hidden when the
        // minimum is 1 and the maximum covers every answer, and that same case yields an empty
        // message.
        if (maxAnswersCount > 1) {
            binding.tvPollRule.isVisible =
                !(minAnswersCount == 1 && maxAnswersCount >= answerCount)
            // Branches are checked in order, so equal limits win first. With 4 answers and min 2,
            // max 6, the last branch shows 2 to minOf(6, 4) = 4. With min 3, max 3 it asks for
            // exactly 3.
            val message = when {
                minAnswersCount == maxAnswersCount ->
                    getString(R.string.poll_choose_number_of_answers, minAnswersCount)
                minAnswersCount == 1 && maxAnswersCount >= answerCount -> ""
                minAnswersCount == 1 ->
                    getString(R.string.poll_choose_up_to_answers, maxAnswersCount)
                else ->
                    getString(
                        R.string.poll_choose_range_answers,
                        minAnswersCount, minOf(maxAnswersCount, answerCount)
                    )
            }
            binding.tvPollRule.text = message
        }
    }

    /**
     * Failure hides the loading view and shows a fixed error string, Loading shows it, and Success
     * dispatches on the PollState subtype.
     */
    private fun handleState(state: Resource<PollSheetViewModel.PollState>) {
        when (state) {
            is Resource.Failure -> {
                binding.loadingView.isVisible = false
                showError(resources.getString(R.string.poll_answers_post_error))
            }
            is Resource.Loading -> binding.loadingView.isVisible = true
            is Resource.Success -> {
                when (val state = state.data) {
                    is PollSheetViewModel.PollState.Options -> {
                        binding.multiChoiceList.withItems(state.options)
                        binding.btnSubmit.isEnabled = state.submitEnabled
                    }
                    is PollSheetViewModel.PollState.Results -> displayPollResults(state.results)
                    is PollSheetViewModel.PollState.ShowNote -> showThankYouNote(state.note)
                }
            }
        }
    }

    private fun displayPollResults(items: List<PollResultAdapterItem>) = with(binding) {
        loadingView.isVisible = false
        llPollAnswersContainer.isVisible = false
        llPollResultsContainer.isVisible = true
        rvPollResults.withItems(items)
    }

    /**
     * Reuses the results container but hides its list and replaces the question header with the
     * thank-you title.
     */
    private fun showThankYouNote(note: String) = with(binding) {
        loadingView.isVisible = false
        llPollAnswersContainer.isVisible = false
        llPollResultsContainer.isVisible = true
        rvPollResults.isVisible = false
        tvPollQuestionHeader.text = getString(R.string.thank_you_title)
        tvThankYouNote.isVisible = true
        tvThankYouNote.text = note
    }

    private fun onSubmit() {
        // The block runs only when a network is connected, so without one nothing is submitted or
        // tracked and isSubmitted stays false.
        Utility.ifNetworkConnected(context) {
            isSubmitted = true
            viewModel.onSubmit()

            PollsAnalytics.trackPollAnswerSubmittedEvent(
                requireContext(),
                question.id,
                question.title
            )
        }
    }

    companion object {
        /**
         * Stores the question under "question", the key onViewCreated requires.
         */
        fun newInstance(pollQuestion: PollQuestionResponse) = PollBottomSheet().apply {
            arguments = bundleOf(
                "question" to pollQuestion
            )
        }
    }
}
