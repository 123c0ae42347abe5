/*
 * Shows a satisfaction survey as a bottom sheet in three steps (landing, rating, finish), with the
 * state held in CsatViewModel. The question arrives as a CsatQuestionResponse in the fragment
 * arguments and is handed to the view model before any view reads title, time or detail from it.
 * Clicks are forwarded to the view model, and the fragment observes its LiveData to switch steps,
 * update the rating label, hint and comment box, show progress, dismiss, hide the keyboard and
 * send analytics. Rating and comment text are saved in onSaveInstanceState and written back at the
 * end of onViewCreated, after the observers are registered.
 */
package com.dalteza.fusionapplication.feature.csat

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.CsatFragmentBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.csat.model.CsatOption
import com.dalteza.fusionapplication.feature.csat.model.CsatQuestionResponse
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.ceil

/**
 * Hilt generates Hilt_CsatFragment as a subclass of CustomBottomSheet, so this fragment gets both
 * injection and the bottom sheet behaviour.
 */
@AndroidEntryPoint(CustomBottomSheet::class)
class CsatFragment : Hilt_CsatFragment(R.layout.csat_fragment) {
    /**
     * Scoped to this fragment, so it outlives view recreation; response is still reassigned on
     * every onViewCreated.
     */
    private val viewModel: CsatViewModel by viewModels()
    private val binding: CsatFragmentBinding by viewBinding(CsatFragmentBinding::bind)
    /**
     * Shared analytics parameters, built once in setupBundle and changed in place by
     * sendAnalytics; reading it before setupBundle throws UninitializedPropertyAccessException.
     */
    private lateinit var bundle: Bundle

    companion object {
        @JvmStatic
        fun newInstance(csatQuestionResponse: CsatQuestionResponse) =
            CsatFragment().apply {
                // The key must match the one read in onViewCreated, and bundleOf throws
                // IllegalArgumentException if the response type cannot be stored in a Bundle.
                arguments = bundleOf("csat_question_key" to csatQuestionResponse)
            }
    }

    /**
     * Supplies the sheet's root to CustomBottomSheet.
     */
    override val rootView: CoordinatorLayout get() =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key throws IllegalArgumentException and a value of another type throws
        // IllegalStateException; with no arguments at all the result is null and the cast below
        // throws.
        val response = arguments?.let {
            if (!it.containsKey("csat_question_key")) {
                throw IllegalArgumentException("Bundle has no key csat_question_key")
            }
            it.get("csat_question_key") as? CsatQuestionResponse
                ?: throw IllegalStateException("Wrong type found in Bundle for key csat_question_key")
        }
        viewModel.response = response as CsatQuestionResponse

        with(binding) {
            titleImageView.load(viewModel.imageUrl, R.drawable.locate_building)
            csatServiceTitle.text = viewModel.serviceTitle
            csatServiceTime.text = viewModel.serviceTime
            csatQuestionDetailTv.text = viewModel.questionDetail

            commentsEt.apply {
                // Removing first keeps the single watcher instance from being attached twice to
                // the same field.
                removeTextChangedListener(textChangedListener)
                addTextChangedListener(textChangedListener)
            }

            csatStartRatingBtn.setOnClickListener {
                viewModel.proceedToRating()
            }

            csatNotNowBtn.setOnClickListener {
                viewModel.onNotNowClicked()
            }

            submitBtn.setOnClickListener {
                viewModel.submit()
            }

            closeBtn.setOnClickListener {
                dismiss()
            }

            csatFinishBtn.setOnClickListener {
                dismiss()
            }
        }

        // Observers are registered before state is restored, so the restored rating and text go
        // through them; LiveData delivers only once the fragment is started, by which time
        // setupBundle has run.
        initCurrentStepObservable()
        initRatingObservable()
        initThankYouMessageObservable()
        initProgressBarObservable()
        initAnalyticObservable()
        initNotNowButtonObserver()
        initSubmitButtonObserver()
        setEditTextScrollable()
        setRatingBarListener()
        setupBundle()
        binding.ratingBar.rating = savedInstanceState?.getFloat("csat_rating") ?: 0F
        // Pushes the restored rating into the view model so the label, hint, comment box and
        // submit button follow it; postValue applies it later on the main thread.
        viewModel.rating.postValue(binding.ratingBar.rating)
        // setText fires the text watcher, which refreshes viewModel.comments and the character
        // counter.
        binding.commentsEt.setText(savedInstanceState?.getString("csat_comments") ?: "")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, including close, finish and not now, so the view model
        // always learns the sheet is gone.
        viewModel.dismissCsat()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setEditTextScrollable() {
        binding.apply {
            // While a finger is on the field the parent is told not to intercept, so the comment
            // box scrolls instead of the sheet; it is released on ACTION_UP, and returning false
            // leaves normal EditText touch handling intact.
            commentsEt.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true);
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false);
                }
                false
            }
        }
    }

    private fun initCurrentStepObservable() {
        // Each step change sets all three step containers, leaving exactly the matching one
        // visible.
        viewModel.currentStep.observe(this) { currentStep ->
            binding.run {
                toggleCsatStepVisibility(landing, currentStep)
                toggleCsatStepVisibility(rating, currentStep)
                toggleCsatStepVisibility(finish, currentStep)
            }
        }
    }

    private fun initRatingObservable() {
        // For example, rating 3 shows the option labelled for 3, the improve hint and the comment
        // box, and enables submit; rating 0 shows the select prompt, hides comments and disables
        // submit.
        viewModel.rating.observe(this) { rating ->
            setCsatRatingLabelAttrs(rating, viewModel.ratingOptions)
            setCsatInvisibleIfNotRated(rating)
            setCsatCommentHintText(rating)
            binding.submitBtn.isEnabled = (rating > 0)
            binding.ratingResult.rating = rating
        }
    }

    private fun initThankYouMessageObservable() {
        viewModel.thankYouMessage.observe(this) { thankYouMessage ->
            binding.thankYouMessageTv.text = thankYouMessage
        }
    }

    private fun initProgressBarObservable() {
        viewModel.displayProgressBar.observe(this) { showProgressBar ->
            binding.progressBar.visibility = if (showProgressBar) View.VISIBLE else View.GONE
            if (showProgressBar) {
                // INVISIBLE keeps the body's layout space, so the sheet keeps its size while the
                // progress bar shows.
                binding.csatBody.visibility = View.INVISIBLE
            } else {
                binding.csatBody.visibility = View.VISIBLE
            }
        }
    }

    private fun setRatingBarListener() {
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, value, fromUser ->
            if (fromUser) {
                // Partial stars round up to whole ones, e.g. 2.5 becomes 3.0, which the exact
                // matches in setCsatCommentHintText rely on.
                val rating = ceil(value)
                ratingBar.rating = rating
                viewModel.rating.value = rating
            }
        }
    }

    private fun initNotNowButtonObserver() {
        viewModel.notNowClicked.observe(this) { notNowClicked ->
            if (notNowClicked) {
                // dismiss() also triggers onDismiss, which calls dismissCsat.
                dismiss()
            }
        }
    }

    private fun initSubmitButtonObserver() {
        viewModel.submitBtnClicked.observe(this) { submitBtnClicked ->
            if (submitBtnClicked) {
                context?.let {
                    (it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { inputMethodManager ->
                        if (inputMethodManager.isAcceptingText) {
                            binding.commentsEt.hideKeyboard()
                        }
                    }
                }
            }
        }
    }

    private fun initAnalyticObservable() {
        viewModel.analyticEvent.observe(this) { eventName ->
            if (eventName != null && ANALYTICS_EVENTNAMES.contains(eventName)) {
                sendAnalytics(eventName)
            }
        }
    }

    private fun sendAnalytics(
        eventName: EventName
    ) {
        // Because the bundle is reused across events, the submitted flag is set fresh for
        // CSAT_CLOSED and removed for every other event, so it does not leak into them.
        if (eventName == EventName.CSAT_CLOSED) {
            bundle.putBoolean(EventParameter.CSAT_ANSWER_SUBMITTED.key, viewModel.answerSubmitted)
        } else {
            bundle.remove(EventParameter.CSAT_ANSWER_SUBMITTED.key)
        }

        AnalyticsUtil.trackEvents(
            context,
            eventName.key,
            EventCategory.CSAT.key,
            viewModel.id,
            bundle
        )
    }

    private fun setupBundle() {
        // Values are read once from the view model, so later changes to serviceTitle or id are not
        // reflected here.
        bundle = bundleOf(
            EventParameter.CSAT_ID.key to viewModel.id,
            EventParameter.CSAT_NAME.key to viewModel.serviceTitle,
            EventParameter.CSAT_ANSWER_SUBMITTED.key to viewModel.answerSubmitted
        )
    }

    private val textChangedListener = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each keystroke pushes the full text to the view model and recomputes the counter
            // against the limit from resources.
            viewModel.comments.postValue(s.toString())
            setCsatCharacterCounterLabel(s?.length ?: 0, resources.getInteger(R.integer.csat_comments_max_length))
        }
    }

    /**
     * Only these events are forwarded to analytics.
     */
    private val ANALYTICS_EVENTNAMES = listOf(
        EventName.CSAT_DISPLAYED,
        EventName.CSAT_ANSWER,
        EventName.CSAT_DISMISSED,
        EventName.CSAT_CLOSED,
        EventName.CSAT_COMMENT,
        EventName.CSAT_SUBMITTED
    )

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys are read back in onViewCreated.
        outState.apply {
            putString("csat_comments", binding.commentsEt.text.toString())
            putFloat("csat_rating", binding.ratingBar.rating)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * helper function to set custom label text for rating bar, based on rating.
     */
    private fun setCsatRatingLabelAttrs(rating: Float?, ratingOptions: List<CsatOption>?) {
        // For example, rating 4 with an option whose rating is 4 shows that label, and with no
        // match shows empty text; ratings above 0 use dark grey, while 0 or null show the select
        // prompt in light grey.
        with(binding.ratingTv) {
            rating?.let { ratingValue ->
                val ratingInt = ratingValue.toInt()
                if (ratingInt in 1..5) {
                    text = ratingOptions?.firstOrNull { ratingOption -> ratingOption.rating == ratingInt }?.label ?: ""
                } else {
                    text = resources.getString(R.string.csat_select_rating)
                }
                if (ratingValue > 0) {
                    setTextColor(context.getColor(R.color.csat_rating_info_dark_grey))
                } else {
                    setTextColor(context.getColor(R.color.csat_rating_info_light_grey))
                }
            } ?: let {
                setTextColor(context.getColor(R.color.csat_rating_info_light_grey))
                text = getString(R.string.csat_select_rating)
            }
        }
    }

    private fun setCsatCharacterCounterLabel(numberOfcharacter: Int?, maxCharacterLimit: Int) {
        numberOfcharacter?.let { numberOfCharacters ->
            // at or above the limit, show "current / max" with the current count in bold
            binding.textCountTV.text = if (numberOfCharacters < maxCharacterLimit)
                getString(
                    R.string.csat_comment_counter,
                    numberOfCharacters.toString(),
                    maxCharacterLimit.toString()
                )
            else {
                val characterText = "$numberOfCharacters / $maxCharacterLimit"
                SpannableStringBuilder(characterText).apply {
                    // For "10 / 10", indexOf("/") is 3, so the end is 2, the space, and as an
                    // exclusive end the span covers just "10".
                    setSpan(
                        StyleSpan(Typeface.BOLD), 0,
                        characterText.indexOf("/") - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        } ?: let {
            // A null count falls back to showing 0 against the limit.
            binding.textCountTV.text = getString(R.string.csat_comment_counter, "0", maxCharacterLimit.toString())
        }
    }

    private fun setCsatInvisibleIfNotRated(rating: Float?) {
        rating?.let {
            if (it > 0) {
                binding.commentContainer.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the comment area's space, so the layout does
                // not shift when a rating is picked.
                binding.commentContainer.visibility = View.INVISIBLE
            }
        } ?: let {
            binding.commentContainer.visibility = View.INVISIBLE
        }
    }

    /**
     * helper function to set helper text for comments, based on rating.
     */
    private fun setCsatCommentHintText(rating: Float?) {
        // Matches exact float values, so only whole ratings get a specific hint; 0 or any other
        // value gets the generic prompt.
        when (rating) {
            5f, 4f -> getString(R.string.csat_what_did_you_like)
            3f -> getString(R.string.csat_how_could_we_improve)
            2f, 1f -> getString(R.string.csat_what_went_wrong)
            else -> getString(R.string.csat_add_a_comment)
        }.let { text ->
            binding.commentsTv.text = text
        }
    }

    private fun toggleCsatStepVisibility(view: View, currentStep: CsatViewModel.CsatStep) {
        // the view is shown only when its resource id name matches the current step
        val viewName = view.resources.getResourceEntryName(view.id)
        when (currentStep) {
            CsatViewModel.CsatStep.LANDING -> {
                view.visibility = if (viewName.equals("LANDING", ignoreCase = true)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            CsatViewModel.CsatStep.RATING -> {
                view.visibility = if (viewName.equals("RATING", ignoreCase = true)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            CsatViewModel.CsatStep.FINISH -> {
                view.visibility = if (viewName.equals("FINISH", ignoreCase = true)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
