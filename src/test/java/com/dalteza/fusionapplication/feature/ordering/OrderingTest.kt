package com.dalteza.fusionapplication.feature.ordering

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.Journey
import com.dalteza.fusionapplication.NewProcess
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.ordering.orderconfirmation.OrderConfirmationFragment
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.customview.FooterButton
import com.dalteza.fusionapplication.feature.ordering.vendordetails.RitualAuthActivity
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.MediaType.Companion.toMediaType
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

/** Food and drink from the program's start: the building's vendors, a vendor's menu, a product's options into the cart, the cart priced and paid; the order's history, receipt and cancel. */
@RunWith(RobolectricTestRunner::class)
class OrderingTest {
    @get:Rule val backend = NewProcess.WithBackend()
    private lateinit var main: MainActivity

    @Before fun setUp() { main = Journey.openAsRegisteredUser() }

    @After fun tearDown() { Order.clearAll() }

    /** Taps the clickable view holding [text] in the topmost window (lists laid out first). */
    private fun tap(text: String) {
        var hit: View? = null
        Journey.until { hit = roots().take(1).firstNotNullOfOrNull { layout(it); find(it, text) }; hit != null }
        var v: View = hit!!
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        Journey.shown(main)
    }

    /** The windows the user sees, the topmost first: the shown dialogs (bottom sheets), then the activity. */
    private fun roots(): List<View> {
        val dialogs = mutableListOf<View>()
        fun walk(fm: FragmentManager): Unit = fm.fragments.forEach { f ->
            (f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.let { dialogs.add(0, it.window!!.decorView) }
            walk(f.childFragmentManager)
        }
        walk(main.supportFragmentManager)
        return dialogs + main.window.decorView
    }

    private fun layout(v: View) {
        if (v is RecyclerView) { v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); v.layout(0, 0, 1080, 4000) }
        if (v is ViewGroup) for (i in 0 until v.childCount) layout(v.getChildAt(i))
    }

    private fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text?.toString()?.trim() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the topmost shown view with this id. */
    private fun tapId(id: Int) {
        var hit: View? = null
        Journey.until { hit = roots().take(1).firstNotNullOfOrNull { layout(it); it.findViewById<View>(id)?.takeIf { v -> v.isShown } }; hit != null }
        ((hit as? FooterButton)?.buttonView ?: hit!!).performClick() // a footer's clicks go to its button
        Journey.shown(main)
    }

    /** The summary's place-order button, the last row of its list. */
    private fun placeOrder() {
        val rows = main.findViewById<RecyclerView>(R.id.orderSummaryRecyclerView)!!.also { layout(it) }
        (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<FooterButton>().single().buttonView.performClick()
        Journey.shown(main)
    }

    @Test fun vendorMenuProductIntoCartPricedPaidAndCancelled() {
        val card = Regex("\"id\":(\\d+)").find(api("createPaymentMethod"))!!.groupValues[1] // the user's saved card
        api("confirmPaymentMethod", "{\"id\":$card}")
        Journey.open(main, "food_and_beverage")
        tap("Harbour Coffee")
        tap("Flat white")
        tap("Regular")
        tapId(R.id.footerButton) // add 1 to the cart
        tapId(R.id.footerButton) // checkout
        assertTrue(Journey.shown(main) is OrderSummaryFragment)
        placeOrder() // the delivery location's required field is empty
        assertTrue(Journey.text(main).contains("Desk number is required"))
        assertTrue(!Journey.text(main).contains("null")) // no promotion: its row hidden
        val rows = main.findViewById<ViewGroup>(R.id.customFieldsContainer)
        (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<EditText>().single().setText("12A")
        Thread.sleep(500)
        val cart = main.findViewById<RecyclerView>(R.id.orderSummaryRecyclerView)!!.also { layout(it) }
        cart.findViewById<EditText>(R.id.promoCodeField).setText("welcome10")
        tapId(R.id.promoCodeButton)
        Journey.until { layout(cart); Journey.text(cart).contains("Promo welcome10 (-\$0.45)") } // 10% off 4.50, its line in the cart
        tap(main.getString(R.string.payment_action)) // the card the cart chose, changed
        tap("Pay") // on arrival
        tapId(R.id.footerButton)
        placeOrder()
        tap("15%")
        Journey.until { Journey.text(roots().first()).contains(", tip ") }
        tapId(R.id.submitOrderBtn)
        Journey.until { Journey.shown(main) is OrderConfirmationFragment }
        assertTrue(Journey.text(main).contains("Your order has been received"))
        // 4.50 + 2.00 delivery, the 15% tip on 4.50 kept with the order.
        assertTrue(api("orderHistory").let { it.contains("\"cost_gratuity\":0.68") && it.contains("\"status\":\"received\"") && it.contains("\"value\":\"12A\"") && it.contains("\"payment_type\":\"pay_on_arrival\"") })
        tapId(R.id.dismissBtn) // cancel order
        tap("Cancel order")
        Journey.until { api("orderHistory").contains("\"status\":\"cancelled\"") }
    }

    /** A vendor with its own sign-in: the user signed in to it before (its session kept), so its page opens embedded. */
    @Test fun vendorWithItsOwnSignInOpensItsPageEmbedded() {
        val base = backend.baseUrl() + "ritual/"
        val config = AuthorizationServiceConfiguration(Uri.parse(base + "authorize"), Uri.parse(base + "token"))
        val token = TokenResponse.Builder(TokenRequest.Builder(config, "fusion").setGrantType("refresh_token").setRefreshToken("r").build())
            .setAccessToken("ritual-1").setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        SharedPrefWrapper(main).saveAuthState("Corner Deli", AuthState(config).apply { update(token, null) }.jsonSerializeString())
        Journey.open(main, "food_and_beverage")
        tap("Corner Deli")
        val page = Journey.follow(main) as RitualAuthActivity
        assertEquals(base + "menu?x=2&embed=1", shadowOf(page.binding.webView).lastLoadedUrl)
    }

    /** The kept session has expired and the vendor's sign-in server is out of reach: the refresh fails, so the error shows and the page stays closed. */
    @Test fun vendorSessionWhoseRefreshFailsOpensNoPage() {
        val base = "https://127.0.0.1:1/ritual/"
        val config = AuthorizationServiceConfiguration(Uri.parse(base + "authorize"), Uri.parse(base + "token"))
        val code = AuthorizationResponse.Builder(AuthorizationRequest.Builder(config, "fusion", ResponseTypeValues.CODE, Uri.parse("hostappauth://appauth")).build())
            .setAuthorizationCode("c").build()
        val token = TokenResponse.Builder(TokenRequest.Builder(config, "fusion").setGrantType("refresh_token").setRefreshToken("r").build())
            .setAccessToken("ritual-1").setRefreshToken("r").setAccessTokenExpirationTime(System.currentTimeMillis() - 60_000).build()
        SharedPrefWrapper(main).saveAuthState("Corner Deli", AuthState(code, null).apply { update(token, null) }.jsonSerializeString())
        Journey.open(main, "food_and_beverage")
        tap("Corner Deli")
        val page = Journey.follow(main) as RitualAuthActivity
        Journey.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(null, shadowOf(page.binding.webView).lastLoadedUrl)
    }

    /** The host API as the registered user calls it. */
    private fun api(path: String, body: String? = null) = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "api/" + path)
        .header("Authorization", "tok-registered-0001").apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()).execute().body!!.string()

    @Test fun orderFromTheHistoryShowsItsReceiptAndIsOrderedAgain() {
        // An order the user placed before.
        api("placeOrder", """{"order":{"card":"","vendor":"v1","cost":6.5,"gratuity_id":0,"payment_type":"pay_on_arrival","promo_code":"welcome10","delivery_location":1,"delivery_time":2,
            "order_details":[{"cost":"4.5","size":"regular","product_count":"1","pid":"p1","addon":[]}]}}""")
        Journey.open(main, "food_and_beverage")
        tap("Order history")
        tapId(R.id.viewReceiptButton)
        Journey.until { roots().first().let { layout(it); find(it, "INV-5001") != null } } // the receipt
        assertTrue(Journey.text(roots().first()).let { it.contains("12:00 - My office") && it.contains("Promo welcome10 (-\$0.45)") }) // the delivery time the user picked, and where; its promo
        tap("Order again")
        Journey.until { Order.cartItems.isNotEmpty() }
        assertEquals(listOf("p1"), Order.cartItems.map { it.id })
    }
}
