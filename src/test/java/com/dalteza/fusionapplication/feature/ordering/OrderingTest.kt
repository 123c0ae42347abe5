package com.dalteza.fusionapplication.feature.ordering

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.awaitMain
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.model.GetOrderHistoryRequest
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderDetails
import com.dalteza.fusionapplication.feature.ordering.model.PlaceOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.ProductDetails
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.productoptions.ProductOptionsPresenter
import com.dalteza.fusionapplication.feature.ordering.receipt.OrderReceiptPresenter
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductEditMode
import com.dalteza.fusionapplication.feature.ordering.tipping.OrderTippingViewModel
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendormenu.VendorMenuPresenter
import com.dalteza.fusionapplication.feature.ordering.vendors.VendorsPresenter
import com.dalteza.fusionapplication.feature.ordering.vendors.model.VendorAdapterItem
import com.dalteza.fusionapplication.feature.payment.PaymentRepository
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Food and drink against the backend stand-in: the building's vendors, a vendor's menu, a product into the cart, the cart priced with a promo code and a tip; a receipt and ordering again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderingTest {
    private val api = ContentBackend()
    private val calls = mutableMapOf<String, Array<Any?>>()

    @After fun tearDown() { api.stop(); Order.clearAll() }

    /** The screen a presenter talks to: each call is kept by method name. */
    private inline fun <reified T> screen(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
        calls[m.name] = a ?: emptyArray(); null } as T

    @Test fun vendorMenuProductIntoCartPricedWithPromoAndTip() {
        val app = RuntimeEnvironment.getApplication()
        ContextWrapper.appContext = app
        val repository = OrderingRepository(api.service(), Gson())
        val scope = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope
        VendorsPresenter(repository, null, ResourceWrapper.getInstance(), scope).apply { view = screen() }.getVendors("101", null)
        awaitMain { "presentVendorList" in calls }
        val row = (calls["presentVendorList"]!![0] as List<*>).single() as VendorAdapterItem
        assertEquals("Harbour Coffee", row.name)
        row.onVendorClick(row.vendorID!!)
        awaitMain { "presentVendor" in calls }
        val vendor = calls["presentVendor"]!![0] as Vendor

        VendorMenuPresenter(SharedPrefWrapper(app), ResourceWrapper.getInstance()).apply { view = screen() }.loadListItems(vendor, "$")
        assertEquals(vendor.menu!!.map { it.menuItemTitle }, calls["presentTabs"]!![0])

        val product = vendor.menu!![0].products[0]
        ProductOptionsPresenter(ResourceWrapper.getInstance()).apply {
            view = screen()
            buildListItems(product, "Coffee", 1, 0, "$", ProductEditMode.ADD, 2, null, 0, true, null)
            addToCart()
        }
        val line = calls["presentAddToCart"]!![0] as CartProduct
        assertEquals(product.productID to 2, line.id to line.count)

        Order.currentVendor = vendor
        Order.cartItems = arrayListOf(line)
        Order.appliedPromoCode = "WELCOME10"
        val tipping = OrderTippingViewModel(repository, PaymentRepository(api.service()), SharedPrefWrapper(app), ResourceProviderImpl(app))
        tipping.getPrice(2)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS) // the tip choice is debounced
        awaitMain { tipping.price.value !is Resource.Loading }
        assertTrue(tipping.price.value.toString(), tipping.price.value is Resource.Success)
        // 2 x 4.50 = 9.00, less 10% (0.90), plus the vendor's 15% tip on 9.00 (1.35).
        assertEquals(9.45f, tipping.totalCost, 0.001f)
    }

    @Test fun receiptOfAPlacedOrderAndOrderAgainRefillsTheCart() = runBlocking {
        ContextWrapper.appContext = RuntimeEnvironment.getApplication()
        val repository = OrderingRepository(api.service(), Gson())
        val order = PlaceOrderDetails("", "v1", 4.5f, 0, "pay_on_arrival", null, null, null, null, null,
            listOf(ProductDetails("4.5", "regular", "1", "p1", emptyList())))
        repository.placeOrder(PlaceOrderRequest(order))
        val placed = (repository.getOrderHistory(GetOrderHistoryRequest(null, "10", "0")) as Resource.Success).data.single()
        val scope = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope
        OrderReceiptPresenter(repository, ResourceWrapper.getInstance(), placed, scope).apply {
            view = screen()
            loadReceiptDetails(placed, "$")
            assertTrue((calls["presentReceiptDetails"]!![0] as List<*>).isNotEmpty())
            onReorderButtonClicked()
        }
        awaitMain { "presentOrderAgain" in calls || "presentOrderAgainOrderChanged" in calls }
        assertEquals(listOf("p1"), Order.cartItems.map { it.id })
    }
}
