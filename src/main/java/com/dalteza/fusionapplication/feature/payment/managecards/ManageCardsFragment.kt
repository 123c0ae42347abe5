/*
 * Shows the user's saved payment cards and lets them pick one, add a new one, or open options to
 * make a card the default or delete it. The mode and origin come from the arguments set by
 * newInstance. Once the view exists, the fragment asks the view model to load the cards and
 * renders each loading, success or failure state it observes. A card picked from the list, or one
 * added outside EDIT mode, goes back to the caller as a fragment result under SELECTED_CARD and
 * the screen is popped. Option actions reach the view model through the CardOptionsListener
 * callbacks.
 */
package com.dalteza.fusionapplication.feature.payment.managecards

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CardsEmptyState
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardAdapterItem
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentManageCardsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.analytics.trackScreen
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseManageCardsFragment::class)
class ManageCardsFragment : Hilt_ManageCardsFragment(R.layout.fragment_manage_cards), CardOptionsSheet.CardOptionsListener {
    private val viewModel: ManageCardsViewModel by viewModels()
    /**
     * The SELECT default is always replaced in onCreate, which throws if the arguments lack a
     * usable mode.
     */
    private var cardEditMode: CardEditMode = CardEditMode.SELECT
    private val binding by viewBinding(FragmentManageCardsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        if (!args.containsKey("mode")) {
            throw IllegalArgumentException("Bundle has no key mode")
        }
        // The safe cast turns a value of the wrong type into the stated exception instead of a
        // ClassCastException.
        cardEditMode = args.get("mode") as? CardEditMode
            ?: throw IllegalStateException("Wrong type found in Bundle for key mode")

        // These observers use the fragment itself as lifecycle owner, so they are registered once
        // per fragment instance rather than once per view.
        viewModel.cards.observe(this, ::handleData)

        viewModel.selectedCard.observe(this) {
            // Callers read the card under CARD_ID and LAST_4, taken from cardId and cardNum, and
            // then the screen is popped.
            setFragmentResult(SELECTED_CARD, bundleOf(CARD_ID to it.cardId, LAST_4 to it.cardNum))
            onBackPressed()
        }

        viewModel.cardOptions.observe(this) {
            openCardOptions(it.cardId, it.cardNum, it.isDefault)
        }
    }

    private fun handleData(data: Resource<List<CardAdapterItem>>) {
        when (data) {
            is Resource.Success -> {
                binding.cardsContentView.withItems(data.data)
                // The add button only becomes visible after a successful load; on failure, adding
                // is offered through the empty state's action instead.
                binding.addCardBtn.isVisible = true
            }

            is Resource.Loading -> {
                binding.cardsContentView.showLoading()
            }

            is Resource.Failure -> {
                // The failure goes to handleFailure with no extra action, and the list is then
                // replaced by the cards empty state.
                handleFailure(data.throwable) {}
                binding.cardsContentView.setEmptyState(CardsEmptyState(requireContext())) {
                    addNewCard()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so returning to this screen from the back stack
        // reloads the cards.
        viewModel.fetchCardList(cardEditMode)
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.F_B_MANAGE_CARDS.key)

        binding.cardsContentView.setItemDecorator(SpaceItemDecoration())

        binding.addCardBtn.setOnClickListener {
            addNewCard()
        }

        binding.root.inset(activityBottomNavigationHeight)

        trackScreen(AnalyticsScreen.PAYMENT_METHOD_VIEW, AnalyticsCategory.PAYMENT)
    }

    private fun addNewCard() {
        AddCardSheet.newInstance(requireArguments().requireString("origin")).apply {
            setListener { cardId, lastFour, _ ->
                when (cardEditMode) {
                    CardEditMode.EDIT -> {
                        viewModel.fetchCardList(cardEditMode)
                    }

                    else -> {
                        this@ManageCardsFragment.setFragmentResult(SELECTED_CARD, bundleOf(CARD_ID to cardId, LAST_4 to lastFour))
                        this@ManageCardsFragment.onBackPressed()
                    }
                }
            }
        }.show(parentFragmentManager, null)
    }

    private fun openCardOptions(cardId: String, cardNum: String, isDefault: Boolean) {
        CardOptionsSheet.newInstance(cardId, cardNum, isDefault).apply {
            // Without this listener, the sheet's default and delete choices would never reach
            // onMakeDefault or onDelete.
            listener = this@ManageCardsFragment
        }.show(parentFragmentManager, null)
    }

    override fun onMakeDefault(cardId: String) {
        viewModel.makeDefault(cardId)
    }

    override fun onDelete(cardId: String) {
        viewModel.delete(cardId)
    }

    companion object {
        const val SELECTED_CARD = "selected_card"
        const val CARD_ID = "card_id"
        const val LAST_4 = "last_4"

        @JvmStatic
        fun newInstance(cardEditMode: CardEditMode, paymentOrigin: String): ManageCardsFragment {
            val fragment = ManageCardsFragment()
            // The keys must match the "mode" and "origin" lookups in onCreate and addNewCard.
            fragment.arguments = bundleOf("mode" to cardEditMode, "origin" to paymentOrigin)
            return fragment
        }
    }
}
