/*
 * A vertical banner view that shows one poll question and offers two actions: dismissing it, or
 * answering it in a bottom sheet. showPollBanner stores the question, fills in the title and
 * question text, shows the dismiss action only when the poll's rules allow it, makes the banner
 * visible and logs a display event. Both click handlers read that stored question, so
 * showPollBanner must run before either action can be tapped. Each action hides the banner and
 * logs its own analytics event.
 */
package com.dalteza.fusionapplication.feature.polls.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalteza.fusionapplication.databinding.PollBannerBinding
import com.dalteza.fusionapplication.feature.polls.PollsAnalytics
import com.dalteza.fusionapplication.feature.polls.model.PollQuestionResponse
import com.dalteza.fusionapplication.feature.polls.sheet.PollBottomSheet
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getFragmentManager

class PollBanner @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: PollBannerBinding = PollBannerBinding.inflate(LayoutInflater.from(getContext()), this)
    var listener: PollBannerListener? = null
    /**
     * Set only by showPollBanner; a tap that reaches a handler before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var question: PollQuestionResponse

    init {
        orientation = VERTICAL
        val theme = Utility.getCbreConfig(getContext()).theme
        binding.apply {
            tvMaybeLater.apply {
                setTextColor(theme.mobileLight)
                setOnClickListener {
                    this@PollBanner.visibility = GONE
                    // The listener hears about the dismissal only while online, but the dismissal
                    // event below is tracked in either case.
                    Utility.ifNetworkConnected(this@PollBanner.context) {
                        listener?.onMaybeLater(question)
                    }
                    PollsAnalytics.trackPollDismissedEvent(this@PollBanner.context, question.id, question.title)
                }
            }

            tvAnswerNow.apply {
                setTextColor(theme.mobileLight)
                setOnClickListener {
                    this@PollBanner.visibility = GONE
                    // If no fragment manager is found, no sheet opens, yet the banner stays hidden
                    // and the event is still tracked.
                    this@PollBanner.context.getFragmentManager()?.let { PollBottomSheet.newInstance(question).show(it, null) }
                    PollsAnalytics.trackPollAnswerNowEvent(this@PollBanner.context, question.id, question.title)
                }
            }

            (parent as? ViewGroup)?.layoutTransition?.setDuration(750)
        }
    }

    fun showPollBanner(pollQuestion: PollQuestionResponse) {
        question = pollQuestion
        binding.apply {
            tvPollTitle.text = question.title
            tvPollQuestion.text = question.question
            // Hides the dismiss action when the poll forbids dismissal, leaving "answer now" as
            // the only way to close the banner.
            tvMaybeLater.visibility = if (question.rules.allowDismiss) VISIBLE else GONE
        }
        visibility = View.VISIBLE
        PollsAnalytics.trackPollDisplayedEvent(context, question.id, question.title)
    }

    /**
     * A fun interface, so callers can assign the listener as a lambda.
     */
    fun interface PollBannerListener {
        fun onMaybeLater(question: PollQuestionResponse)
    }
}
