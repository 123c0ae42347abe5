/*
 * Adds, lists and deletes a saved card through the profile screen, with Stripe's SDK routed to the
 * backend. setUp swaps Stripe's connection opener so each request's host is replaced by the
 * backend's stripe/ path. StandInConnection carries the request over plain HTTP by forwarding the
 * SDK's calls to an ordinary HttpURLConnection. tearDown restores the default opener. The test
 * times its steps by polling the cards and setups the backend stores, and it completes the
 * SetupIntent itself through the backend's test endpoint.
 */
package com.dalteza.fusionapplication.feature.payment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.Journey
import com.dalteza.fusionapplication.NewProcess
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.payment.addcard.AddCardSheet
import com.dalteza.fusionapplication.feature.payment.managecards.CardOptionsSheet
import com.stripe.android.PaymentConfiguration
import com.stripe.android.core.networking.ConnectionFactory
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.view.CardInputWidget
import java.net.HttpURLConnection
import java.net.URL
import java.security.cert.Certificate
import javax.net.ssl.HttpsURLConnection
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Saved payment cards from the program's start (my profile's cards): add one through Stripe's SetupIntent, list it, delete it. */
@RunWith(RobolectricTestRunner::class)
class PaymentCardsTest {
    @get:Rule val backend = NewProcess.WithBackend()
    private lateinit var main: MainActivity

    /** Stripe's SDK opens https connections to its API: its own connection opener sends them to the billing stand-in over plain HTTP. */
    private class StandInConnection(url: URL, private val http: HttpURLConnection = url.openConnection() as HttpURLConnection) : HttpsURLConnection(url) {
        /**
         * Each override forwards to the plain connection opened from the same URL, so the method,
         * headers, timeouts and body reach the backend unchanged.
         */
        override fun setRequestMethod(method: String) { http.requestMethod = method }
        override fun setRequestProperty(key: String, value: String?) = http.setRequestProperty(key, value)
        override fun setConnectTimeout(timeout: Int) { http.connectTimeout = timeout }
        override fun setReadTimeout(timeout: Int) { http.readTimeout = timeout }
        override fun setUseCaches(useCaches: Boolean) { http.useCaches = useCaches }
        override fun setDoOutput(doOutput: Boolean) { http.doOutput = doOutput }
        override fun getOutputStream() = http.outputStream
        override fun getInputStream() = http.inputStream
        override fun getErrorStream() = http.errorStream
        override fun getResponseCode() = http.responseCode
        override fun getHeaderFields() = http.headerFields
        override fun connect() = http.connect()
        override fun disconnect() = http.disconnect()
        /**
         * These TLS details have no plain-HTTP counterpart, so they return fixed values.
         */
        override fun usingProxy() = false
        override fun getCipherSuite() = "none"
        override fun getLocalCertificates() = null
        override fun getServerCertificates() = emptyArray<Certificate>()
    }

    @Before fun setUp() {
        ConnectionFactory.Default.connectionOpener = object : ConnectionFactory.ConnectionOpener {
            // Only the leading https scheme and host are replaced, so the request's path is
            // appended to the backend's stripe/ path. The callback then gets the connection.
            override fun open(request: StripeRequest, callback: (HttpURLConnection, StripeRequest) -> Unit) =
                StandInConnection(URL(request.url.replaceFirst(Regex("^https://[^/]+/"), backend.baseUrl() + "stripe/"))).also { callback(it, request) }
        }
        main = Journey.openAsRegisteredUser()
        // Stripe's card widget wants its configuration set before it shows; the app sets it only in the space and event
        // checkouts (with the setup's key), none of which ran yet in this process: set here as they would.
        PaymentConfiguration.init(main.applicationContext, "pk_test_standin")
    }

    @After fun tearDown() {
        // The opener is shared state on ConnectionFactory.Default, so leaving this test's opener
        // in place would redirect later tests' Stripe calls.
        ConnectionFactory.Default.connectionOpener = ConnectionFactory.ConnectionOpener.Default
    }

    /**
     * Runs the queued main-thread work, so clicks that post sheets or dialogs take effect before
     * the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns zero while the backend has no cards array yet.
     */
    private fun cards() = backend.data().getAsJsonArray("cards")?.size() ?: 0

    @Test fun addedCardIsListedAsDefaultAndDeleted() {
        val profile = Journey.open(main, "my_profile")
        val accordion = profile.requireView().findViewById<View>(R.id.my_credit_cards)
        accordion.findViewById<View>(R.id.header).performClick()
        // The add-card row gets its listener only after the accordion's content has loaded, so its
        // text is read after that.
        Journey.until { accordion.findViewById<View>(R.id.addCardItem).hasOnClickListeners() }
        assertEquals(main.getString(R.string.payment_add_card) + "\n", Journey.text(accordion.findViewById(R.id.addCardItem)))
        accordion.findViewById<View>(R.id.addCardItem).performClick()
        idle()
        val sheet = Journey.last(main.supportFragmentManager, AddCardSheet::class.java).requireView()
        // An incomplete card is refused before any call.
        sheet.findViewById<View>(R.id.saveButton).performClick()
        idle()
        assertTrue(Journey.text(sheet).contains(main.getString(R.string.payment_card_invalid)))
        // Stripe's usual test card number, with an expiry in the future and a three-digit CVC,
        // makes the widget's card complete.
        sheet.findViewById<CardInputWidget>(R.id.cardInputWidget).apply { setCardNumber("4242424242424242"); setExpiryDate(12, 2031); setCvcCode("123") }
        // The billing service answers unpaid: the setup is not confirmed, no card is kept.
        sheet.findViewById<View>(R.id.saveButton).performClick()
        Journey.until { Journey.text(sheet).contains(main.getString(R.string.payment_card_not_saved)) }
        assertEquals(0, cards())
        // This time the billing service confirms the setup (the test's own call, once the backend opened it).
        val setups = backend.data().getAsJsonArray("payment_setups")?.size() ?: 0
        sheet.findViewById<View>(R.id.saveButton).performClick()
        idle()
        // Polls up to 200 times at 50 ms, about 10 seconds, for the new setup.
        for (i in 0 until 200) if ((backend.data().getAsJsonArray("payment_setups")?.size() ?: 0) > setups) break else Thread.sleep(50)
        // The newest setup belongs to this save. Its id, prefixed with seti_, names the intent
        // marked succeeded next.
        val id = backend.data().getAsJsonArray("payment_setups").last().asJsonObject.get("id").asString
        // The empty POST only changes the intent's status on the backend, and the response is
        // closed unread.
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "stripe/test/intents/seti_$id?status=succeeded").post(ByteArray(0).toRequestBody()).build()).execute().close()
        Journey.until { cards() == 1 }
        val list = accordion.findViewById<RecyclerView>(R.id.cardsListView)
        val row = Journey.row(list, 0)
        assertTrue(Journey.text(row).contains("4242"))
        // The card added when none existed must be kept as the default card id in
        // SharedPrefWrapper.
        assertEquals(backend.data().getAsJsonArray("cards")[0].asJsonObject.get("card_id").asString, SharedPrefWrapper(main).cardId)
        // The card's options: delete, confirmed.
        row.findViewById<View>(R.id.moreBtn).performClick()
        idle()
        Journey.last(main.supportFragmentManager, CardOptionsSheet::class.java).requireView().findViewById<View>(R.id.deleteCardOption).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the backend's list and the screen's adapter must be empty, so the row has to leave
        // the screen too, not only the backend.
        Journey.until { cards() == 0 && list.adapter?.itemCount == 0 }
    }
}
