/*
 * Loads the user's saved payment cards from PaymentRepository and exposes them as LiveData of
 * adapter items, with the default card sorted first. The default card is the card id stored in
 * SharedPrefWrapper, and every path that changes it writes there before rebuilding items from it.
 * fetchCardList must run first, because it sets the edit mode that clicks and deletions read. A
 * click in EDIT mode posts the card to cardOptions, and in SELECT mode it stores the card as
 * default and posts it to selectedCard. makeDefault and delete rebuild the kept itemsList and post
 * it to cards.
 */
package com.dalteza.fusionapplication.feature.payment.managecards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.payment.managecards.model.CardEditMode
import com.dalteza.fusionapplication.feature.payment.model.CardModel
import com.dalteza.fusionapplication.utility.getUpdatedData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ManageCardsViewModel
@Inject
constructor(
    private val resources: ResourceProvider,
    private val sharedPreferences: SharedPrefWrapper,
    private val paymentRepository: PaymentRepository
) : ViewModel() {
    // Set only by fetchCardList, so reading it before that call throws because it is lateinit.
    private lateinit var cardEditMode: CardEditMode
    private val _cards = MutableLiveData<Resource<List<CardAdapterItem>>>()
    val cards: LiveData<Resource<List<CardAdapterItem>>> get() = _cards
    private val _selectedCard = MutableLiveData<CardDetails>()
    val selectedCard: LiveData<CardDetails> get() = _selectedCard
    private val _cardOptions = MutableLiveData<CardDetails>()
    val cardOptions: LiveData<CardDetails> get() = _cardOptions
    /** Selects the profile formatting of card numbers and adapter items */
    var isProfile = false
    // Current adapter items, kept so they can be re-sorted when the default card changes.
    private var itemsList = emptyList<CardAdapterItem>().toMutableList()

    fun fetchCardList(cardEditMode: CardEditMode) = viewModelScope.launch {
        this@ManageCardsViewModel.cardEditMode = cardEditMode

        // Loading is posted first so observers see progress before the repository call returns.
        _cards.value = Resource.Loading()
        _cards.value = paymentRepository.fetchCreditCards().transform {
            // Runs before the stored id is read, so a lone card is marked default in the items
            // built just after.
            updateDefaultIfTheresOnlyOneCard(it)
            val currentSelectedPayment = sharedPreferences.cardId
            itemsList = it.map { card ->
                mapToAdapterItem(card, currentSelectedPayment, cardEditMode)
            }.toMutableList()

            // Sorting by the negated flag puts the default first because false orders before true;
            // the stable sort keeps the other cards in repository order. For example, [A,
            // B(default), C] becomes [B, A, C].
            if (itemsList.size > 1) {
                itemsList.sortBy { !it.isDefault }
            }
            itemsList
        }
    }

    private fun mapToAdapterItem(
        cardModel: CardModel,
        selectedCardId: String?,
        cardEditMode: CardEditMode
    ): CardAdapterItem {
        return CardAdapterItem(
            itemId = cardModel.cardId,
            brand = cardModel.brand,
            last4 = if (isProfile) resources.getString(
                R.string.card_numbers,
                cardModel.last4,
            ) else resources.getString(
                R.string.payment_card_brand_and_number,
                cardModel.last4,
            ),
            expDate = resources.getString(
                R.string.payment_card_expiry,
                cardModel.expMonth,
                cardModel.expYear,
            ),
            isDefault = cardModel.cardId == selectedCardId,
            isEditable = cardEditMode == CardEditMode.EDIT,
            isProfile = isProfile,
        ) {
            // Each item captures its own card's id and last four digits, and routes taps through
            // the edit mode in force when tapped.
            onCardClicked(cardModel.cardId, cardModel.last4)
        }
    }

    private fun onCardClicked(cardId: String, cardNum: String) {
        when (cardEditMode) {
            CardEditMode.EDIT -> {
                _cardOptions.value = CardDetails(
                    cardId = cardId,
                    cardNum = cardNum,
                    isDefault = cardId == sharedPreferences.cardId,
                )
            }
            CardEditMode.SELECT -> {
                // Selecting persists the card as default before notifying the observer, so a later
                // fetch marks it default.
                sharedPreferences.cardId = cardId
                _selectedCard.value = CardDetails(
                    cardId = cardId,
                    cardNum = cardNum,
                    isDefault = true,
                )
            }
        }
    }

    fun makeDefault(cardId: String) {
        sharedPreferences.cardId = cardId
        // Clears the flag on every other item so at most one item stays default, then re-sorts so
        // the new default moves to the top.
        itemsList = itemsList.map {
            it.copy(
                isDefault = it.itemId == cardId
            )
        }.toMutableList()
        if (itemsList.size > 1) {
            itemsList.sortBy { !it.isDefault }
        }
        _cards.value = Resource.Success(itemsList)
    }

    fun delete(cardId: String) {
        _cards.getUpdatedData {
            emit(Resource.Loading())
            // Any response other than Success or Failure emits nothing further, so observers stay
            // on Loading.
            when (val response = paymentRepository.deleteCreditCard(cardId)) {
                is Resource.Success -> {
                    AnalyticsHelper.trackEvent(
                        event = AnalyticsEvent.DELETE_PAYMENT_INFO,
                        category = AnalyticsCategory.PAYMENT
                    )
                    // Deleting down to one card makes that card the default; this list is not
                    // re-sorted, unlike the one built in fetchCardList.
                    updateDefaultIfTheresOnlyOneCard(response.data)
                    val currentSelectedPayment = sharedPreferences.cardId
                    itemsList = response.data.map { card ->
                        mapToAdapterItem(card, currentSelectedPayment, cardEditMode)
                    }.toMutableList()
                    emit(Resource.Success(itemsList))
                }

                is Resource.Failure -> {
                    emit(Resource.Failure(response.throwable))
                }

                else -> {
                    // no-op
                }
            }
        }
    }

    // Lists of zero or several cards leave the stored id unchanged.
    private fun updateDefaultIfTheresOnlyOneCard(cards: List<CardModel>) {
        if (cards.size == 1) {
            sharedPreferences.cardId = cards.first().cardId
        }
    }

    // Payload posted to selectedCard and cardOptions; cardNum holds the raw last four digits, not
    // the formatted text.
    data class CardDetails(
        val cardId: String,
        val cardNum: String,
        val isDefault: Boolean,
    )
}
