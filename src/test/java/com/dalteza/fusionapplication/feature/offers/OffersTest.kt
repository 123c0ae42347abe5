package com.dalteza.fusionapplication.feature.offers

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ResponseException
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsViewModel
import com.dalteza.fusionapplication.feature.offers.list.OffersListViewModel
import com.dalteza.fusionapplication.feature.offers.list.OffersListViewModel.OffersListState
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The offers list, an offer's details, and redeeming an offer with the vendor's PIN against the backend stand-in (seed: offer 1, PIN 4321). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OffersTest {
    private val api = ContentBackend()
    private val vm = OfferDetailsViewModel(OffersRepository(api.service(), Gson()))

    @After fun tearDown() = api.stop()

    /** The redeem button of an offer with a PIN asks for it; the PIN dialog then redeems. */
    private fun redeem(pin: String): Resource<OfferDetailsViewModel.OfferDetailsState> {
        val askPin = Resource.Success<OfferDetailsViewModel.OfferDetailsState>(OfferDetailsViewModel.OfferDetailsState.DisplayPinDialog)
        vm.onRedeemButtonClicked(1, true, emptyMap())
        awaitMain { vm.state.value == askPin }
        vm.redeemOffer(1, pin, emptyMap())
        awaitMain { vm.state.value != askPin && vm.state.value !is Resource.Loading }
        return vm.state.value!!
    }

    @Test fun listThenDetails() {
        val list = OffersListViewModel(OffersRepository(api.service(), Gson()), ResourceProviderImpl(RuntimeEnvironment.getApplication()))
        list.getOffers(null)
        awaitMain { list.state.value is Resource.Success }
        val rows = ((list.state.value as Resource.Success).data as OffersListState.Offers).items
        assertEquals("Free coffee", rows.first().offerTitle)
        rows.first().onClicked()
        val offer = ((list.state.value as Resource.Success).data as OffersListState.GoToOffer).offer
        assertEquals("One per person.", offer.offerTerms)
    }

    @Test fun wrongPinIsRefusedThenTheRightOneRedeems() {
        val wrong = redeem("1111") as Resource.Failure
        assertEquals("Incorrect offer PIN", (wrong.throwable as ResponseException).message)
        assertEquals(Resource.Success(OfferDetailsViewModel.OfferDetailsState.OfferRedeemed), redeem("4321"))
        // One redemption per user: the offer cannot be redeemed again.
        assertTrue(redeem("4321") is Resource.Failure)
    }
}
