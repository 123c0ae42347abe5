/*
 * Drives the order summary and checkout screen. It keeps one ordered list of adapter rows (vendor
 * header, delivery options, cart products, cost summary, promo code, payment details, terms and
 * place-order button) and hands the whole list to a Display after each change. loadOrderSummary
 * must run first, because it sets the currency symbol and builds the rows that later methods find
 * by type and replace in place. Cards, delivery locations, prices and orders come from the
 * interactor in coroutines on the fragment scope, and most successes update rows and then request
 * a fresh price. Cart, promo, delivery and payment choices are shared through the Order object,
 * and onMenuActionClicked switches the product rows between display and edit forms.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import androidx.lifecycle.LifecycleCoroutineScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.RefreshDisplay
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ListSectionHeaderView
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ResponseException
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.ordering.model.CartAddon
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.model.OrderDeliveryLocationModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderDeliveryTimesModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderPriceDetails
import com.dalteza.fusionapplication.feature.ordering.model.Product
import com.dalteza.fusionapplication.feature.ordering.model.SelectType
import com.dalteza.fusionapplication.feature.ordering.model.SoldOutDetail
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.AddonModel
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.AddonsHeaderAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartAddonAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.DeliveryOptionsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.ProductHeaderAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.PromoCodeAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.TsAndCsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.UpdateCartAddonAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.payment.model.CardModel
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentMethod
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.CheckoutHeaderAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.CostSummaryAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PaymentDetailsAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.PlaceOrderAdapterItem
import com.dalteza.fusionapplication.utility.extensions.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements ListSectionHeaderListener because buildHeaderModel passes this presenter into each
 * MenuHeaderAdapterItem, so the header's action reaches onMenuActionClicked. All network work runs
 * in fragmentScope, and results write straight into viewModels and Order.
 */
class OrderSummaryPresenter(
    private val interactor: OrderSummaryInteractor,
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val resourceWrapper: ResourceWrapper,
    private val buildingDataModel: BuildingDataModel,
    private val fragmentScope: LifecycleCoroutineScope
) : ListSectionHeaderView.ListSectionHeaderListener {

    /**
     * True while the cart rows are in edit form. It forces the place-order button on with the
     * "update order" text, makes product taps commit the edit first, and stops updateCartProducts
     * from rebuilding rows.
     */
    var isEditing = false

    /**
     * Set only by loadOrderSummary. Building product, addon, cost or delivery rows before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var currencySymbol: String

    /**
     * The rows shown on screen, in display order. Methods locate a section with indexOfFirst by
     * row type and overwrite that index. getOrderPrice, onOrderPriceSuccess and updatePaymentInfo
     * need a cost summary or payment row to be present, because an index of -1 throws. Several
     * methods replace the whole list with a mapped copy instead of mutating it.
     */
    private var viewModels: MutableList<AdapterItem<*>> = ArrayList()
    /**
     * The numeric total from the last successful price response. submitOrder passes it to
     * placeOrder, so it can trail the cart until the next price arrives.
     */
    private var totalCost = 0.00F

    /**
     * The vendor's terms policy. A terms row is added only when it exists and is not yet accepted.
     * verifyData marks it accepted and sends it before submitting when the box is checked.
     */
    private var vendorPolicy: Policy? = null

    /**
     * Set by onAddPromoClicked and cleared by onRemovePromoClicked. Only while it is true does a
     * price response rewrite the promo row with its validity, discount and error.
     */
    private var submittedPromo = false

    /**
     * Null until getVendorDeliveryLocations succeeds with a list. Every reader falls back to an
     * empty list, so until then no location or time is resolved for pricing or ordering.
     */
    private var deliveryLocationOptions: List<OrderDeliveryLocationModel>? = null
    /**
     * Parallel lists with the same index as the location options, rebuilt on every
     * buildDeliveryInfo call and handed to the location selector. A cost is null when
     * additionalCost does not parse as a float, for example "free" gives null and "2.50" gives
     * 2.5.
     */
    private val deliveryLocations = ArrayList<String>()
    private val deliveryCosts = ArrayList<Float?>()

    /**
     * Taken from the last price response. getOrderPrice resets it to false, so the button stays
     * off and submitOrder does nothing while a price request is pending.
     */
    private var canPlace = false

    /**
     * Passed as filterSoldOutProducts to the first price request made after delivery locations
     * load.
     */
    private var isOrderingAgain = false

    /**
     * The running price request. It is cancelled before each new launch, so a response from an
     * older request is not applied once a newer one starts.
     */
    private var getPriceJob: Job? = null

    /**
     * Set by amount and addon changes and cleared on every edit toggle. handleBackPress uses it to
     * choose between the discard-edits modal and a plain exit.
     */
    private var hasBeenEdited = false

    /**
     * Product ids and addon ids sent in the last price request. handleSoldOutItems treats rows
     * whose ids are missing here as out of stock, because filtering left them out of that request.
     */
    private var productOrderIds: List<String> = ArrayList()
    private var addonOrderIds: List<String> = ArrayList()

    /**
     * Time in milliseconds of the last verifyData tap that was accepted. It drives the half-second
     * tap filter.
     */
    private var verifyTimestamp = 0L

    /**
     * Every price request from getOrderPrice passes its filter flag through this wrapper around
     * makeGetOrderPriceCall and does not call that method directly.
     */
    private val debounceGetOrderPrice = debounce(
        coroutineScope = fragmentScope,
        function = ::makeGetOrderPriceCall
    )

    /**
     * The attached screen. Every call goes through ?., so nothing is shown while it is null, but
     * viewModels keeps changing.
     */
    var view: Display? = null

    /**
     * On the first call viewModels is empty, so the full row list is built in a fixed order. Later
     * calls only rebuild the product rows and request a new price. The card list is fetched only
     * when the vendor offers pay-now. On the first path the first price normally comes after
     * delivery locations load, or earlier through onAddPromoClicked when a promo is already
     * applied.
     */
    fun loadOrderSummary(
        vendorPolicy: Policy?,
        currencySymbol: String,
        defaultPromoCode: String?,
        isOrderingAgain: Boolean
    ) {
        this.vendorPolicy = vendorPolicy
        this.currencySymbol = currencySymbol
        this.isOrderingAgain = isOrderingAgain

        view?.showLoading()

        // The == true comparison treats a missing vendor, details or payment types as "no
        // pay-now", so no card request is made.
        if (Order.currentVendor?.details?.paymentTypes?.contains(PaymentType.PAY_NOW) == true) {
            fragmentScope.launch {
                val result = interactor.getCardList()
                if (result is Resource.Success)
                    onCardListSuccess(result.data)
                else if (result is Resource.Failure)
                    onNetworkError(result.throwable)
            }
        }

        // A missing vendor or flag counts as false, so products are listed without category date
        // headers.
        val hasMultipleDates = Order.currentVendor?.details?.hasMultiDayCategories ?: false

        // A non-empty list means the screen was built before, for example after returning from an
        // edit screen. The cart rows are refreshed from Order.cartItems instead of building
        // everything again.
        if (viewModels.isNotEmpty()) {
            updateCartProducts(Order.cartItems, hasMultipleDates)
            updateList()
            getOrderPrice()
        } else {
            Order.currentVendor?.details?.name?.let { viewModels.add(CheckoutHeaderAdapterItem(it)) }
            // A placeholder delivery row with no locations. onVendorLocationSuccess removes it and
            // inserts the delivery header and the real row at the same index.
            viewModels.add(buildDeliveryInfo(null, null, null, null, false))
            viewModels.add(
                buildHeaderModel(
                    resourceWrapper.getString(R.string.ordering_your_order),
                    actionText = resourceWrapper.getString(R.string.ordering_edit_cart)
                )
            )

            viewModels.addAll(buildCartProducts(Order.cartItems, hasMultipleDates))
            // The no-argument overload gives a locally summed total marked as loading until the
            // first price response replaces it.
            viewModels.add(buildCostSummary())
            // Only a value of exactly 1 hides the promo field. Null or any other value shows it.
            if (Order.currentVendor?.details?.disablePromoCode != 1) {
                // The field is prefilled with the applied code, or else the default code. The
                // default code is only displayed; it is not applied unless the user submits it.
                viewModels.add(buildPromoCodeModel(Order.appliedPromoCode ?: defaultPromoCode, null, null))
            }
            viewModels.add(buildPaymentInfo())
            // The terms row appears only when a policy exists and the user has not accepted it.
            vendorPolicy?.let {
                if (!it.accepted)
                    viewModels.add(buildTsAndCs(it.isMandatory, false, false, it.link))
            }
            viewModels.add(buildPlaceOrderModel(isEnabled = true))

            // This must run after the rows are added, because onAddPromoClicked looks up the promo
            // row and getOrderPrice looks up the cost summary row.
            Order.appliedPromoCode?.let {
                onAddPromoClicked(it)
            }
            updateList()
            updatePlaceOrderButtonState()
        }
    }

    /**
     * Does nothing while editing, so in-progress edits in the rows are kept. The new rows go where
     * the first category header sits, or else where the first product row sits. Example: [vendor,
     * delivery, "Your order", P1, P2, cost…] gives index 3, so P1 and P2 are removed and the
     * rebuilt rows are inserted at 3. With no product rows at all the index is -1 and nothing
     * changes.
     */
    private fun updateCartProducts(
        products: ArrayList<CartProduct>,
        hasMultipleDates: Boolean
    ) {
        if (!isEditing) {
            val index = if (viewModels.any { it is ProductHeaderAdapterItem })
                viewModels.indexOfFirst { it is ProductHeaderAdapterItem }
            else
                viewModels.indexOfFirst { it is CartProductAdapterItem }
            if (index >= 0) {
                viewModels.removeAll { it is CartProductAdapterItem || it is ProductHeaderAdapterItem }
                viewModels.addAll(index, buildCartProducts(products, hasMultipleDates))
            }
        }
    }

    /**
     * Sorts the passed list in place by categoryIndex, which reorders Order.cartItems itself, then
     * emits one product row per cart item with its addon rows nested inside. With multiple dates,
     * a category header comes before each run of items in the same category. Example: categories
     * A, A, B give header A, P1, P2, header B, P3.
     */
    private fun buildCartProducts(
        cartProducts: ArrayList<CartProduct>,
        hasMultipleDates: Boolean
    ): List<AdapterItem<*>> {
        cartProducts.sortBy { it.categoryIndex }
        val productAdapterItems = ArrayList<AdapterItem<*>>()
        cartProducts.forEachIndexed { index, product ->
            if (hasMultipleDates) {
                // A header is added for the first item and whenever the category differs from the
                // previous sorted item. This relies on the sort placing each category's items next
                // to each other.
                if (index == 0 || cartProducts[index - 1].category != product.category) {
                    productAdapterItems.add(ProductHeaderAdapterItem(product.category))
                }
            }
            // Each addon row carries the parent's uniqueId, count and sold-out flag, and it starts
            // as not removed.
            val addons = product.addons.map {
                CartAddonAdapterItem(
                    it.addonId,
                    product.uniqueId,
                    it.categoryId,
                    it.categoryName,
                    it.addonName,
                    product.count,
                    it.cost,
                    currencySymbol,
                    it.type,
                    it.isSoldOut,
                    product.isSoldOut,
                    false,
                    it.priceChange,
                    it.isRequired,
                    ::onAddonClicked
                )
            }
            productAdapterItems.add(
                CartProductAdapterItem(
                    product.uniqueId,
                    product.id,
                    product.name,
                    product.count,
                    product.baseCost,
                    product.cost,
                    currencySymbol,
                    addons,
                    product.priceChange,
                    false,
                    product.isSoldOut,
                    isEditing,
                    ::onProductClicked,
                    ::onAmountChanged,
                    ::onRemoveProductClicked
                )
            )
        }


        return productAdapterItems
    }

    /**
     * Product rows in list order. Addon rows nested inside them are not included.
     */
    private fun getCartProducts() = viewModels.filterIsInstance<CartProductAdapterItem>()

    /**
     * Rebuilds the cart from Order.cartItems merged with the on-screen rows, matched by uniqueId.
     * Count, addons and sold-out state come from the row, and every other field comes from the
     * stored cart item. Cart items with no matching row or with a count of 0 are left out.
     */
    fun buildCartProducts(): ArrayList<CartProduct> {
        val cartProducts = Order.cartItems
        val viewModels = getCartProducts()
        val orderItems = ArrayList<CartProduct>()

        cartProducts.forEach { product ->
            viewModels.firstOrNull { it.uniqueId == product.uniqueId }?.let {
                // Rows set to zero by onAmountChanged are dropped here, so they are neither priced
                // nor ordered.
                if (it.count > 0) {
                    // The per-unit total is product.cost plus each addon's cost; count stays
                    // separate. Example: cost 5.0 with addons 1.0 and 0.5 gives 6.5. Both addon
                    // row kinds are converted with priceChange reset to 0. Headers and any other
                    // rows map to null and are dropped.
                    orderItems.add(
                        CartProduct(
                            product.uniqueId,
                            product.id,
                            product.name,
                            product.category,
                            product.categoryId,
                            product.categoryIndex,
                            product.size,
                            product.sizeLabel,
                            product.baseCost,
                            product.cost,
                            product.cost + it.addons.fold(0.0F) { total, addon ->
                                total + when (addon) {
                                    is CartAddonAdapterItem -> addon.cost
                                    is UpdateCartAddonAdapterItem -> addon.cost
                                    else -> 0.0F
                                }
                            },
                            it.count,
                            addons = it.addons.mapNotNull { addon ->
                                when (addon) {
                                    is CartAddonAdapterItem -> {
                                        CartAddon(
                                            addon.categoryName,
                                            addon.categoryId,
                                            addon.name,
                                            addon.id,
                                            addon.cost,
                                            addon.type,
                                            addon.isOutOfStock,
                                            0.0F,
                                            addon.isRequired
                                        )
                                    }
                                    is UpdateCartAddonAdapterItem -> {
                                        CartAddon(
                                            addon.categoryName,
                                            addon.categoryId,
                                            addon.name,
                                            addon.id,
                                            addon.cost,
                                            addon.type,
                                            addon.isOutOfStock,
                                            0.0F,
                                            addon.isRequired
                                        )
                                    }
                                    else -> null
                                }
                            }as ArrayList<CartAddon>,
                            isSoldOut = it.isOutOfStock,
                            priceChange = product.priceChange
                        )
                    )
                }
            }
        }
        return orderItems
    }

    /**
     * Passes this presenter as the header's listener. Only the "Your order" header gets action
     * text.
     */
    private fun buildHeaderModel(
        title: String,
        tip: String? = null,
        actionText: String? = null
    ) = MenuHeaderAdapterItem(title, tip, actionText, this)

    /**
     * Builds the cost rows from a price response and hides a line by passing null. Subtotal shows
     * only when it differs from the total (10.00 and 10.00 hides it), tax only when the building
     * displays tax, the promo line only for a negative discount, delivery only when above 0, and
     * the message only when nothing is sold out.
     */
    private fun buildCostSummary(order: OrderPriceDetails): CostSummaryAdapterItem {
        val costValues = order.costValues
        val formattedCosts = order.pricing

        return CostSummaryAdapterItem(
            if (costValues.subtotal == costValues.total) null else formattedCosts.subtotal,
            if (buildingDataModel.displayTax) formattedCosts.tax else null,
            order.taxDetails.taxName,
            order.taxDetails.taxInclusive,
            if (costValues.promoDiscount < 0) formattedCosts.promoDiscount else null,
            if (costValues.delivery > 0) formattedCosts.delivery else null,
            formattedCosts.total,
            order.promoDetails.value,
            if (order.soldOutItems.isEmpty()) order.message else null,
            null
        )
    }

    /**
     * The placeholder summary shown before a price arrives: the sum of totalItemCost × count over
     * the cart. Example: 6.5 × 2 plus 3.0 × 1 gives 16.0, shown as both subtotal and total with
     * isLoading set.
     */
    private fun buildCostSummary(): CostSummaryAdapterItem {
        var zeroTotal = 0.00F
        Order.cartItems.forEach {
            zeroTotal += (it.totalItemCost * it.count)
        }
        val formattedCostText = zeroTotal.formatPrice(currencySymbol, true)

        return CostSummaryAdapterItem(
            formattedCostText,
            null,
            null,
            false,
            null,
            null,
            formattedCostText,
            null,
            null,
            null,
            isLoading = true
        )
    }

    /**
     * A null wasSuccessful means no result yet. The row's add, remove and edit callbacks point
     * back to this presenter.
     */
    private fun buildPromoCodeModel(
        promoCode: String?,
        discountAmount: Float?,
        wasSuccessful: Boolean?,
        errorMessage: String? = null
    ): PromoCodeAdapterItem = PromoCodeAdapterItem(
        promoCode,
        discountAmount,
        wasSuccessful,
        errorMessage,
        ::onAddPromoClicked,
        ::onRemovePromoClicked,
        ::clearPromoStatus
    )

    /**
     * Lists the vendor's payment types with the current Order selection highlighted. The
     * food-and-beverage category key is passed along with PaymentMethodSelectedHandler.
     */
    private fun buildPaymentInfo(): PaymentDetailsAdapterItem {
        val methods = Order.currentVendor?.details?.paymentTypes.mapPaymentTypes()
        return PaymentDetailsAdapterItem(
            methods,
            Order.currentVendor?.details?.paymentNote,
            Order.currentVendor?.details?.paymentLabel,
            Order.selectedPaymentMethod,
            EventCategory.FOOD_AND_BEV.key,
            PaymentMethodSelectedHandler
        )
    }

    /**
     * Needs a payment row to be present. It only redraws and does not request a new price,
     * although the payment type is part of the price request.
     */
    private fun updatePaymentInfo() {
        val lastIndex = viewModels.indexOfFirst { it is PaymentDetailsAdapterItem }
        viewModels[lastIndex] = buildPaymentInfo()
        updateList()
    }

    /**
     * The parameter order differs from the row constructor, where accepted comes first. Callers
     * pass (mandatory, warning, accepted, link).
     */
    private fun buildTsAndCs(
        isMandatory: Boolean,
        displayWarning: Boolean,
        accepted: Boolean,
        link: String?
    ) =
        TsAndCsAdapterItem(
            accepted,
            isMandatory,
            link,
            displayWarning,
            ::onTermsClicked,
            ::onCheckChanged
        )

    /**
     * As a side effect it refills deliveryLocations and deliveryCosts from the current options.
     * The location is resolved by name, falling back to the first option. A null date falls back
     * to that location's first time title. The row keeps selectedLocation as passed, even when the
     * fallback picked a different option.
     */
    private fun buildDeliveryInfo(
        selectedLocation: String?,
        selectedDate: String?,
        deliveryCost: Float?,
        customFieldResponses: MutableMap<String, String>?,
        showCustomFieldErrors: Boolean
    ): DeliveryOptionsAdapterItem {

        // Before locations load this is empty, so location and custom fields are null and any
        // selectedDate passes through unchanged.
        val options = deliveryLocationOptions ?: ArrayList()

        deliveryLocations.clear()
        deliveryCosts.clear()

        options.forEach { item ->
            deliveryLocations.add(item.name)
            deliveryCosts.add(item.additionalCost.toFloatOrNull())
        }
        // getLocation needs a non-empty list, so it is only called when options exist.
        val hasLocations = options.isNotEmpty()
        val location =
            if (hasLocations) getLocation(options, selectedLocation ?: "") else null

        // Example: no chosen date and a location with times ["Lunch", "Dinner"] gives "Lunch". An
        // explicit date is kept even if that location does not offer it.
        val time = if (selectedDate == null && hasLocations && location != null && location.deliveryTimes.isNotEmpty()) {
            location.deliveryTimes.first().title
        } else {
            selectedDate
        }

        // The two single-choice flags report whether there is exactly one location and whether the
        // resolved location has exactly one time.
        return DeliveryOptionsAdapterItem(
            selectedLocation,
            time,
            currencySymbol,
            deliveryCost,
            location?.additionalFields,
            customFieldResponses ?: mutableMapOf(),
            showCustomFieldErrors,
            options.size == 1,
            location?.deliveryTimes?.size == 1,
            ::onLocationClick,
            ::onTimeClick,
            ::updateResponse
        )
    }

    /**
     * The label shows the total text from the current cost summary row, or an empty string if
     * there is none. It uses the confirm wording for pay-on-arrival and the place wording
     * otherwise. The enabled state is isEditing || (canPlace && isEnabled). Every call also pushes
     * text and state to view.presentPlaceOrderButton, which is why some callers discard the
     * returned row. A tap on the row runs verifyData.
     */
    private fun buildPlaceOrderModel(
        optionalMsg: String? = null,
        isEnabled: Boolean
    ): PlaceOrderAdapterItem {
        val cost = viewModels.firstOrNull { it is CostSummaryAdapterItem }
            ?.let { (it as CostSummaryAdapterItem).totalCost } ?: ""

        val isPaymentMethodPOA =
            Order.selectedPaymentMethod == PaymentMethod.PayOnArrivalMethod

        val msg = optionalMsg ?: if (isPaymentMethodPOA) {
            resourceWrapper.getString(R.string.ordering_confirm_order, cost)
        } else {
            resourceWrapper.getString(R.string.ordering_place_order, cost)
        }
        view?.presentPlaceOrderButton(msg, isEditing || (canPlace && isEnabled))

        return PlaceOrderAdapterItem(
            text = msg,
            isEnabled = isEditing || (canPlace && isEnabled)
        ) {
            verifyData()
        }
    }

    /**
     * Applies a price response in this order: stop loading, take canPlace, replace the cost row,
     * store the total, update promo feedback, refresh the button, then mark sold-out items. The
     * last step can replace viewModels and request another price.
     */
    private fun onOrderPriceSuccess(orderPriceDetails: OrderPriceDetails) {
        view?.hideLoading()
        canPlace = orderPriceDetails.canPlace
        val lastIndex = viewModels.indexOfFirst { it is CostSummaryAdapterItem }

        viewModels[lastIndex] = buildCostSummary(orderPriceDetails)

        totalCost = orderPriceDetails.costValues.total

        // The promo row is rebuilt with the server's validity and discount only after a code was
        // submitted. An invalid code also gets the server message as its error.
        if (submittedPromo) {
            val index = viewModels.indexOfFirst { it is PromoCodeAdapterItem }
            if (index >= 0) {
                val model = viewModels[index] as PromoCodeAdapterItem
                val success = orderPriceDetails.promoDetails.valid
                val errorMessage =
                    if (!success) orderPriceDetails.promoDetails.message
                    else null
                viewModels[index] = buildPromoCodeModel(
                    promoCode = model.promoCode,
                    discountAmount = orderPriceDetails.costValues.promoDiscount,
                    wasSuccessful = success,
                    errorMessage = errorMessage
                )
            }
        }

        updatePlaceOrderButtonState()

        handleSoldOutItems(orderPriceDetails.soldOutItems)
    }

    /**
     * Keeps the last discount and success flag but drops any error message, because the default is
     * null. It does not push the list to the view.
     */
    internal fun clearPromoStatus(promoCode: String) {
        val index = viewModels.indexOfFirst { it is PromoCodeAdapterItem }
        if (index >= 0) {
            val model = viewModels[index] as PromoCodeAdapterItem
            val newModel =
                buildPromoCodeModel(promoCode, model.discountAmount, model.wasSuccessful)
            viewModels[index] = newModel
        }
    }

    /**
     * Sends the cart for pricing. With filtering on, sold-out products are dropped and sold-out
     * addons are kept only if required. An empty result is priced locally as zero with no network
     * call. Otherwise it records the ids sent, resolves delivery from the delivery row, stores
     * delivery choices in Order and launches the request. If the vendor has no id, no request is
     * made and canPlace is not changed here.
     */
    internal fun makeGetOrderPriceCall(filterSoldOutProducts: Boolean){
        val products = if (filterSoldOutProducts) {
            buildCartProducts()
                .filter { !it.isSoldOut }
                .map {
                    it.copy(
                        addons = it.addons.filter { addon ->
                            !addon.isSoldOut || addon.isRequired
                        } as ArrayList<CartAddon>
                    )
                }
                .toCollection(ArrayList())
        } else {
            buildCartProducts()
        }

        // Nothing left to price, so the cost row is rebuilt locally. Subtotal and tax show zero in
        // the currency, and the tax name, inclusiveness, delivery line and message are carried
        // over from the old row.
        if (products.isEmpty()) {
            val index = viewModels.indexOfFirst { it is CostSummaryAdapterItem }
            val oldModel = viewModels.firstOrNull { it is CostSummaryAdapterItem } as? CostSummaryAdapterItem
            val cost = 0.0F
            val formattedCost = cost.formatPrice(currencySymbol, true)
            val newModel = CostSummaryAdapterItem(
                formattedCost,
                formattedCost,
                oldModel?.taxName,
                oldModel?.taxInclusive ?: false,
                null,
                oldModel?.delivery,
                oldModel?.delivery ?: formattedCost,
                null,
                oldModel?.message,
                null
            )

            viewModels[index] = newModel
            updateList()
            view?.hideLoading()
        } else {
            // These are product ids, not uniqueIds, so two cart lines of the same product share
            // one entry. handleSoldOutItems compares them later.
            productOrderIds = products.map { it.id }
            val addonIds = products.flatMap { it.addons }
            addonOrderIds = addonIds.map { it.addonId }

            Order.currentVendor?.details?.vendorID?.let { vendorId ->
                val deliveryItem =
                    viewModels.firstOrNull { it is DeliveryOptionsAdapterItem } as? DeliveryOptionsAdapterItem

                val options = deliveryLocationOptions ?: ArrayList()
                // Resolution matches the pricing in placeOrder. The name stored in the delivery
                // row picks the location, falling back to the first option, and its time title
                // picks the time, falling back to the first time.
                val location = if (deliveryItem != null && options.isNotEmpty())
                    getLocation(options, deliveryItem.deliveryLocation ?: "")
                else null

                val deliveryTime = if (deliveryItem != null && location != null)
                    getDeliveryTime(location, deliveryItem.deliveryTime ?: "")
                else null

                // The selected card's id, or an empty string when the payment method is not a
                // card.
                val isTenPayment =
                    (Order.selectedPaymentMethod as? PaymentMethod.CardMethod)?.id ?: ""

                // Pay-later and no selection both map to INVALID_TYPE.
                val paymentType = when (Order.selectedPaymentMethod) {
                    is PaymentMethod.CardMethod -> PaymentType.PAY_NOW
                    PaymentMethod.PayOnArrivalMethod -> PaymentType.PAY_ON_ARRIVAL
                    PaymentMethod.PayLaterMethod -> PaymentType.INVALID_TYPE
                    null -> PaymentType.INVALID_TYPE
                }

                // The resolved date, location id and time id are written to Order before the
                // request. Ids that do not parse as Int become null.
                Order.deliveryDate = deliveryTime?.date
                Order.deliveryLocation = location?.id?.toIntOrNull()
                Order.deliveryTime = deliveryTime?.id?.toIntOrNull()

                updateList()
                // Cancels the previous request so only the latest launched one applies its result.
                getPriceJob?.cancel()
                getPriceJob = fragmentScope.launch {
                    val result = interactor.getOrderPrice(
                        cardId = isTenPayment,
                        vendorId = vendorId,
                        products = products,
                        promoCode = Order.appliedPromoCode,
                        deliveryDate = deliveryTime?.date,
                        deliveryLocation = location?.id?.toIntOrNull(),
                        deliveryTime = deliveryTime?.id?.toIntOrNull(),
                        paymentType = paymentType
                    )

                    // Success goes to onOrderPriceSuccess and failure goes to onNetworkError.
                    if (result is Resource.Success)
                        onOrderPriceSuccess(result.data)
                    else if (result is Resource.Failure)
                        onNetworkError(result.throwable)
                }
            }
        }
    }

    /**
     * In edit mode the inline button row is removed and only the "update order" text is pushed to
     * the view through buildPlaceOrderModel's side effect. Otherwise it adds the row when asked
     * and missing, or removes it when not wanted. Adding goes through updatePlaceOrderButtonState,
     * which also redraws the list.
     */
    fun displayPlaceOrderButton(shouldShow: Boolean) {
        if (isEditing) {
            buildPlaceOrderModel(resourceWrapper.getString(R.string.ordering_update_order), true)
            viewModels.firstOrNull { it is PlaceOrderAdapterItem }?.let {
                viewModels.remove(it)
                updateList()
            }
        } else {
            if (shouldShow && viewModels.firstOrNull { it is PlaceOrderAdapterItem } == null) {
                viewModels.add(buildPlaceOrderModel(isEnabled = true))
                updatePlaceOrderButtonState()
            } else if (!shouldShow) {
                viewModels.firstOrNull { it is PlaceOrderAdapterItem }?.let {
                    viewModels.remove(it)
                    updateList()
                }
            }
        }
    }


    /**
     * Shows the code with no result yet, marks the promo as submitted and stores it in
     * Order.appliedPromoCode, which the price request reads. onOrderPriceSuccess then fills in
     * whether it was valid.
     */
    internal fun onAddPromoClicked(promoCode: String) {
        val index = viewModels.indexOfFirst { it is PromoCodeAdapterItem }
        if (index >= 0)
            viewModels[index] = buildPromoCodeModel(promoCode, null, null)
        submittedPromo = true
        Order.appliedPromoCode = promoCode
        getOrderPrice()
    }

    /**
     * Clears the field to an empty string and the applied code to null, so the next price is
     * calculated without a promo.
     */
    internal fun onRemovePromoClicked() {
        val index = viewModels.indexOfFirst { it is PromoCodeAdapterItem }
        if (index >= 0)
            viewModels[index] = buildPromoCodeModel("", null, null)
        submittedPromo = false
        Order.appliedPromoCode = null
        getOrderPrice() // resets the promo code
    }

    /**
     * Returns the Job so the caller can cancel or wait for it. The result flows into
     * onVendorLocationSuccess or onNetworkError.
     */
    fun getVendorDeliveryLocations(vendorId: String): Job =
        fragmentScope.launch {
            val response = interactor.getVendorDeliveryLocations(vendorId)
            if (response is Resource.Success)
                onVendorLocationSuccess(response.data)
            else if (response is Resource.Failure)
                onNetworkError(response.throwable)
        }

    /**
     * A null list only requests a price. Otherwise it stores the options, removes the placeholder
     * delivery row and, when locations exist, inserts a "Delivery" header and the real row at that
     * index. An empty list leaves the delivery section removed. The price request uses
     * isOrderingAgain as its filter flag.
     */
    private fun onVendorLocationSuccess(locations: List<OrderDeliveryLocationModel>?) {
        if (locations == null) {
            getOrderPrice()
            return
        }
        deliveryLocationOptions = locations

        // The index has to be found before the removal below. Inserting at -1 throws, so a
        // delivery row must already exist when locations are non-empty.
        val lastIndex = viewModels.indexOfFirst { it is DeliveryOptionsAdapterItem }

        viewModels.removeAll { it is DeliveryOptionsAdapterItem }

        if (locations.isNotEmpty()) {
            var selectedTime: String? = null
            val checkedLocation =
                locations.firstOrNull { it.name == Order.selectedLocationName }
            val selectedLocation: String?
            val ind: Int
            // The location saved in Order is reused if it is still offered. Its saved date is kept
            // only if that location still has a time with that title, otherwise the first time is
            // used, or null when it has no times.
            if (checkedLocation != null) {
                selectedLocation = Order.selectedLocationName
                ind = locations.indexOfFirst { it.name == selectedLocation }
                val checkedTime =
                    locations[ind].deliveryTimes.firstOrNull { it.title == Order.selectedDate }
                if (checkedTime != null) {
                    selectedTime = Order.selectedDate
                } else if (locations[ind].deliveryTimes.isNotEmpty()) {
                    selectedTime = locations[ind].deliveryTimes.first().title
                }
            } else {
                // With no saved match, the option whose flag is the string "true" wins, and
                // coerceAtLeast turns a -1 "not found" into the first option. Example: [Lobby
                // "false", Desk "true"] picks Desk. The chosen name is saved to Order, but the
                // date is not.
                ind = locations.indexOfFirst { it.isDefaultLocation == "true" }.coerceAtLeast(0)
                selectedLocation = locations[ind].name
                Order.selectedLocationName = selectedLocation
                if (locations[ind].deliveryTimes.isNotEmpty()) {
                    selectedTime = locations[ind].deliveryTimes.first().title
                }
            }

            viewModels.addAll(
                lastIndex, listOf(
                    buildHeaderModel(resourceWrapper.getString(R.string.ordering_delivery)),
                    buildDeliveryInfo(
                        selectedLocation,
                        selectedTime,
                        locations[ind].additionalCost.toFloatOrNull(),
                        Order.customFieldResponses?.toMutableMap(),
                        false
                    )
                )
            )

            // Scrolls to where the delivery section was inserted.
            updateListThenScrollToPosition(lastIndex)
        }
        updatePlaceOrderButtonState()
        getOrderPrice(isOrderingAgain)
    }

    /**
     * Drops a selected card that is no longer in the list. If nothing is selected then, it picks
     * the card saved in preferences, or else the first card, and saves its id. A pay-on-arrival
     * choice stays selected, and an empty list leaves the selection as it is.
     */
    private fun onCardListSuccess(cards: List<CardModel>) {
        view?.hideLoading()
        val selectedPaymentMethod = Order.selectedPaymentMethod

        if (selectedPaymentMethod is PaymentMethod.CardMethod) {
            val selectedCard = cards.firstOrNull { it.cardId == selectedPaymentMethod.id }
            if (selectedCard == null)
                Order.selectedPaymentMethod = null
        }
        val cardId = sharedPrefWrapper.cardId
        val preferredCard = cards.firstOrNull { it.cardId == cardId } ?: cards.firstOrNull()
        preferredCard?.let { card ->
            if (Order.selectedPaymentMethod == null) {
                Order.selectedPaymentMethod =
                    PaymentMethod.CardMethod(card.cardId, card.last4, card.brand)
                sharedPrefWrapper.cardId = card.cardId
            }
        }
        updatePaymentInfo()
    }

    /**
     * Hands the error to the view together with a fallback that shows the generic error.
     */
    private fun onNetworkError(throwable: Throwable?) {
        view?.handleFailure(throwable) {
            view?.presentGenericError()
        }
    }

    /**
     * Logs the message and stops loading. The message is shown only if it is not blank.
     */
    private fun onOrderError(msg: String) {
        Timber.e(msg)
        view?.hideLoading()
        if (msg.isNotBlank())
            view?.presentOrderErrorMessage(msg)
    }

    /**
     * Requests a price without filtering, so every product is sent and the response's sold-out
     * list can mark rows through handleSoldOutItems.
     */
    private fun onSoldOutError() {
        getOrderPrice(false)
    }

    /**
     * Shows the server message if it is not blank, then requests a filtered price. Loading is
     * cleared when that price arrives.
     */
    private fun onOrderValueError(msg: String) {
        Timber.e(msg)
        if (msg.isNotBlank())
            view?.presentOrderErrorMessage(msg)
        getOrderPrice()
    }

    private fun onPlaceOrderSuccess(orderId: String) {
        view?.hideLoading()
        view?.presentOrderSuccess(orderId)
    }

    internal fun onTermsClicked() {
        view?.presentTerms()
    }

    /**
     * Sets accepted on the passed policy object before the request. The order is submitted only
     * after the update succeeds.
     */
    private fun updateVendorPolicy(policy: Policy) {
        policy.accepted = true
        fragmentScope.launch {
            val result = interactor.updateVendorPolicy(policy)
            if (result is Resource.Success)
                submitOrder()
            else if (result is Resource.Failure)
                onNetworkError(result.throwable)
        }
    }

    /**
     * Marks the cost row as loading, turns canPlace off so the button disables, redraws, then
     * passes the flag to the wrapped price call. It needs a cost summary row to be present.
     */
    private fun getOrderPrice(
        filterSoldOutProducts: Boolean = true
    ) {
        val lastIndex = viewModels.indexOfFirst { it is CostSummaryAdapterItem }

        viewModels[lastIndex] =
            viewModels.first { it is CostSummaryAdapterItem }.let { (it as CostSummaryAdapterItem).copy(isLoading = true) }

        canPlace = false
        updatePlaceOrderButtonState()
        updateList()

        debounceGetOrderPrice(filterSoldOutProducts)
    }

    /**
     * Every change hands the complete row list to the view. updateList passes -1 as the position,
     * while other callers pass a row index to scroll to.
     */
    private fun updateList() =
        updateListThenScrollToPosition(-1)

    private fun updateListThenScrollToPosition(position: Int) =
        view?.presentOrderSummaryItems(viewModels, position)


    /**
     * Marks product and addon rows from the server's sold-out ids and from the ids left out of the
     * last request. It warns once if any sold-out id is not already marked. Then it requests a
     * filtered price only when sold-out ids exist and no required addon is affected, so an empty
     * sold-out list ends the price cycle.
     */
    private fun handleSoldOutItems(soldOutItems: List<SoldOutDetail>) {
        val soldOutIds = soldOutItems.map { it.id }

        var canReorder = true
        if (soldOutIds.isNotEmpty()) {
            // If a sold out product or addon isn't already marked as out of stock, inform the user
            val outOfStockIds = ArrayList<String>()
            getCartProducts().forEach { product ->
                if (product.isOutOfStock)
                    outOfStockIds.add(product.id)
                product.addons.forEach {
                    if (it is CartAddonAdapterItem) {
                        if (it.isOutOfStock)
                            outOfStockIds.add(it.id)
                    } else if (it is UpdateCartAddonAdapterItem) {
                        if (it.isOutOfStock)
                            outOfStockIds.add(it.id)
                    }
                }
            }
            // Any sold-out id that is not in this list triggers the out-of-stock notice, and break
            // keeps it to one notice per response.
            val cartOutOfStock = outOfStockIds.distinct().toMutableList()
            for (soldOutId in soldOutIds) {
                if (cartOutOfStock.contains(soldOutId).not()) {
                    view?.presentOutOfStockProduct()
                    break
                }
            }
        } else {
            canReorder = false
        }

        val newList = viewModels.map {
            var newModel = it
            if (it is CartProductAdapterItem) {
                // A product is out of stock if the server reports it or if its id was not sent
                // last time. Example: sold-out ["p2"] with sent ids [p1, p2] marks P2 only, and
                // its addons get isParentProductOutOfStock set.
                val removeProduct = soldOutIds.contains(it.id) || productOrderIds.contains(it.id).not()
                val newAddons = it.addons.map { addon ->
                    var newAddon = addon
                    if (addon is CartAddonAdapterItem) {
                        // An addon is out of stock if the server reports it, or if its product was
                        // kept but the addon id was not sent. An out-of-stock required addon
                        // blocks the follow-up price request.
                        val outOfStock = soldOutIds.contains(addon.id) || (removeProduct.not() && addonOrderIds.contains(addon.id).not())
                        if (addon.isRequired && outOfStock)
                            canReorder = false
                        newAddon = addon.copy(
                            isOutOfStock = outOfStock,
                            isParentProductOutOfStock = removeProduct
                        )
                    } else if (addon is UpdateCartAddonAdapterItem) {
                        val outOfStock = soldOutIds.contains(addon.id) || (removeProduct.not() && addonOrderIds.contains(addon.id).not())
                        if (addon.isRequired && outOfStock)
                            canReorder = false
                        newAddon = addon.copy(
                            isOutOfStock = outOfStock,
                            isParentProductOutOfStock = removeProduct
                        )
                    }
                    newAddon
                }

                newModel = it.copy(isOutOfStock = removeProduct, addons = newAddons)
            }

            newModel
        }.toMutableList()

        // The mapped copy replaces the list. Only product rows and their nested addon rows differ
        // from before.
        viewModels = newList

        updateList()

        if (canReorder)
            getOrderPrice()
    }

    /**
     * Ignores taps that come within 500 ms of the last accepted one. In edit mode a tap leaves
     * edit mode and commits. Otherwise it checks required delivery fields, then that a payment
     * method is chosen, then mandatory terms, and stops at the first failure. Passing all checks
     * leads to submitOrder, with the policy sent first when the terms box is checked.
     */
    fun verifyData() {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated taps within half a second
        if (currentTime - 500 < verifyTimestamp) {
            return
        }
        verifyTimestamp = currentTime
        if (isEditing) {
            onMenuActionClicked()
        } else {
            // Verify Custom Fields
            var index = viewModels.indexOfFirst { it is DeliveryOptionsAdapterItem }
            if (index >= 0) {
                val model = viewModels[index] as DeliveryOptionsAdapterItem
                // A field counts as required only when its required value is the string "true". A
                // missing key or a blank answer counts as unanswered. No custom fields means no
                // errors.
                val showErrors = model.customFields?.any {
                    it.required == "true" &&
                            (!model.customFieldResponses.containsKey(it.id) ||
                                    model.customFieldResponses[it.id].isNullOrBlank())
                } ?: false
                // The delivery row is rebuilt only when the error flag changes, so an unchanged
                // row object is kept.
                if (showErrors != model.showErrors) {
                    viewModels[index] = buildDeliveryInfo(
                        model.deliveryLocation,
                        model.deliveryTime,
                        model.deliveryAmount,
                        model.customFieldResponses,
                        showErrors
                    )
                }
                if (showErrors) {
                    // The inline button row is replaced only if it is on screen, but the disabled
                    // state is always pushed to the view by buildPlaceOrderModel.
                    val button = buildPlaceOrderModel(isEnabled = false)
                    viewModels.firstOrNull { it is PlaceOrderAdapterItem }?.let {
                        viewModels.removeAll { item -> item is PlaceOrderAdapterItem }
                        viewModels.add(button)
                    }
                    updateListThenScrollToPosition(index)
                    return
                }
            }
            // Verify Payment Method
            if (Order.selectedPaymentMethod == null) {
                view?.presentSelectPayment()
                return
            }

            // Verify Terms and Conditions
            index = viewModels.indexOfFirst { it is TsAndCsAdapterItem }
            if (index >= 0) {
                val model = viewModels[index] as TsAndCsAdapterItem
                // An unchecked mandatory box turns the warning on and disables the button. A
                // non-mandatory unchecked box does not block the order.
                if (!model.isChecked && model.isMandatory) {
                    viewModels[index] = buildTsAndCs(true, true, false, model.link)
                    val button = buildPlaceOrderModel(isEnabled = false)
                    viewModels.firstOrNull { it is PlaceOrderAdapterItem }?.let {
                        viewModels.removeAll { item -> item is PlaceOrderAdapterItem }
                        viewModels.add(button)
                    }
                    updateListThenScrollToPosition(index)
                    return
                }
            }

            // index still points at the terms row here. A checked box sends the policy first, and
            // unchecked or absent terms submit directly.
            if (index >= 0) {
                val model = viewModels[index] as TsAndCsAdapterItem
                if (model.isChecked) {
                    // If the row exists but vendorPolicy is null, nothing is submitted.
                    vendorPolicy?.let {
                        updateVendorPolicy(it)
                    }
                } else {
                    submitOrder()
                }
            } else {
                submitOrder()
            }
        }
    }

    /**
     * Does nothing until a price response allowed placing. With tipping enabled the view shows
     * tipping and placeOrder is not called here, otherwise it orders with the last priced total.
     */
    internal fun submitOrder() {
        if (!canPlace) return

        if (Order.currentVendor?.details?.isTippingEnabled == true) {
            view?.showTipping()
        } else {
            placeOrder(totalCost = totalCost)
        }
    }

    /**
     * Orders the non-sold-out products at the cost given by the caller, with tipId defaulting to
     * 0. Sold-out addons are not filtered here, unlike in the price call. An empty cart disables
     * the button and stops. Delivery is resolved from the delivery row in the same way as for
     * pricing.
     */
    fun placeOrder(tipId: Int = 0, totalCost: Float) {
        val orderItems = buildCartProducts().filter { !it.isSoldOut }
        if (orderItems.isEmpty()) {
            canPlace = false
            updatePlaceOrderButtonState()
            return
        }
        // Without a vendor id no order is sent and loading is not shown.
        Order.currentVendor?.details?.vendorID?.let { vendorId ->
            val tenId = (Order.selectedPaymentMethod as? PaymentMethod.CardMethod)?.id ?: ""

            val paymentType = when (Order.selectedPaymentMethod) {
                is PaymentMethod.CardMethod -> PaymentType.PAY_NOW
                PaymentMethod.PayOnArrivalMethod -> PaymentType.PAY_ON_ARRIVAL
                PaymentMethod.PayLaterMethod -> PaymentType.INVALID_TYPE
                null -> PaymentType.INVALID_TYPE
            }

            view?.showLoading()
            val deliveryItem =
                viewModels.firstOrNull { it is DeliveryOptionsAdapterItem } as? DeliveryOptionsAdapterItem

            val options = deliveryLocationOptions ?: ArrayList()
            val location = if (deliveryItem != null && options.isNotEmpty())
                getLocation(options, deliveryItem.deliveryLocation ?: "")
            else null

            val deliveryTime = if (deliveryItem != null && location != null)
                getDeliveryTime(location, deliveryItem.deliveryTime ?: "")
            else null

            // On success the order id goes to the view.
            fragmentScope.launch {
                val response = interactor.placeOrder(
                    cardId = tenId,
                    vendorId = vendorId,
                    cost = totalCost,
                    products = orderItems,
                    promoCode = Order.appliedPromoCode,
                    deliveryDate = deliveryTime?.date,
                    deliveryLocation = location?.id?.toIntOrNull(),
                    deliveryTime = deliveryTime?.id?.toIntOrNull(),
                    customFields = deliveryItem?.customFieldResponses,
                    tipId = tipId,
                    paymentType = paymentType
                )
                if (response is Resource.Success)
                    onPlaceOrderSuccess(response.data.orderId)
                else if (response is Resource.Failure) {
                    val throwable = response.throwable
                    // Server errors are routed by errorCode: 1100 goes to onSoldOutError, 1140
                    // goes to onOrderValueError only when a message exists, and any other code
                    // goes to onNetworkError.
                    if (throwable is ResponseException) {
                        when (throwable.errorCode) {
                            1100 -> onSoldOutError()
                            1140 -> throwable.message?.let { onOrderValueError(it) }
                            else -> onNetworkError(throwable)
                        }
                    } else {
                        // Other failures with a non-blank message are shown as an order error. The
                        // rest, including a null throwable, go to onNetworkError.
                        if (!throwable?.message.isNullOrBlank())
                            onOrderError(throwable?.message!!)
                        else
                            onNetworkError(throwable)
                    }
                }
            }
        }
    }

    /**
     * Returns the first option whose name matches exactly, otherwise the first option. An empty
     * list throws IndexOutOfBoundsException, so callers must pass at least one option.
     */
    private fun getLocation(
        locations: List<OrderDeliveryLocationModel>,
        name: String
    ): OrderDeliveryLocationModel {
        locations.forEach {
            if (it.name == name) {
                return it
            }
        }
        return locations[0]
    }

    /**
     * Returns the time whose title matches, otherwise the location's first time, or null when it
     * has none.
     */
    private fun getDeliveryTime(
        location: OrderDeliveryLocationModel,
        time: String
    ): OrderDeliveryTimesModel? {
        location.deliveryTimes.forEach {
            if (it.title == time) {
                return it
            }
        }
        return if (location.deliveryTimes.isNotEmpty()) location.deliveryTimes.first() else null
    }

    /**
     * Collects the location's time titles for the selector. Nothing is shown when the location has
     * no times.
     */
    internal fun onTimeClick(location: String, time: String) {
        val options = deliveryLocationOptions
        val deliveryLocation =
            getLocation(options ?: ArrayList(), location)
        val deliveryTime = getDeliveryTime(deliveryLocation, time)
        val times = ArrayList<String>()
        deliveryLocation.deliveryTimes.forEach {
            times.add(it.title)
        }
        deliveryTime?.let {
            view?.presentDeliveryTimeSelector(deliveryTime, times)
        }
    }

    /**
     * Opens the selector with the resolved location and the name and cost lists filled by the last
     * buildDeliveryInfo call.
     */
    internal fun onLocationClick(location: String) {
        val options = deliveryLocationOptions ?: ArrayList()
        view?.presentDeliveryLocationSelector(getLocation(options, location), deliveryLocations, deliveryCosts)
    }

    /**
     * productId is the parent row's uniqueId, so an addon tap behaves like a tap on its product.
     */
    internal fun onAddonClicked(productId: String) {
        viewModels.firstOrNull { it is CartProductAdapterItem && it.uniqueId == productId }?.let {
            onProductClicked(it as CartProductAdapterItem)
        }
    }

    /**
     * Saves the time in Order, rebuilds the delivery row with the same location, cost and answers
     * and with errors cleared, then requests an unfiltered price.
     */
    fun updateDeliveryTime(selectedTime: String) {
        Order.selectedDate = selectedTime
        viewModels = viewModels.map {
            if (it is DeliveryOptionsAdapterItem)
                buildDeliveryInfo(
                    it.deliveryLocation,
                    selectedTime,
                    it.deliveryAmount,
                    it.customFieldResponses,
                    false
                )
            else
                it
        }.toMutableList()
        updatePlaceOrderButtonState()
        getOrderPrice(false)
        updateList()
    }

    /**
     * Writes the answer into the row's map in place and stores that same map in
     * Order.customFieldResponses, so both share one map. Errors are cleared, and the button
     * refresh redraws the list.
     */
    internal fun updateResponse(fieldId: String, response: String) {
        val deliveryIndex = viewModels.indexOfFirst { it is DeliveryOptionsAdapterItem }
        if (deliveryIndex >= 0) {
            val newList = viewModels.map {
                if (it is DeliveryOptionsAdapterItem) {
                    val map = it.customFieldResponses
                    map[fieldId] = response
                    Order.customFieldResponses = map
                    it.copy(customFieldResponses = map, showErrors = false)
                } else {
                    it
                }
            }.toMutableList()
            viewModels = newList
            updatePlaceOrderButtonState()
        }
    }

    /**
     * A new location drops the saved date and custom answers in Order and in the row.
     * buildDeliveryInfo then selects the first time of the new location, and an unfiltered price
     * is requested.
     */
    fun updateDeliveryLocation(selectedLocationName: String, deliveryCost: Float?) {
        Order.selectedLocationName = selectedLocationName
        Order.selectedDate = null
        Order.customFieldResponses = null

        val newList = viewModels.map {
            if (it is DeliveryOptionsAdapterItem) {
                buildDeliveryInfo(selectedLocationName, null, deliveryCost, null, false)
            } else {
                it
            }
        }.toMutableList()
        viewModels = newList
        updatePlaceOrderButtonState()
        getOrderPrice(false)
    }

    /**
     * In edit mode it always enables "update order". Otherwise it disables the button for shown
     * delivery errors, an unanswered required field, a terms warning or unchecked mandatory terms,
     * and enables it when none apply. Enabling still needs canPlace inside buildPlaceOrderModel.
     * Every path ends by redrawing the list.
     */
    private fun updatePlaceOrderButtonState() {
        if (isEditing) {
            val button = buildPlaceOrderModel(
                optionalMsg = resourceWrapper.getString(R.string.ordering_update_order),
                isEnabled = true
            )
            // The inline row is swapped only if present. removeAll plus add puts it back at the
            // end of the list.
            viewModels.firstOrNull { it is PlaceOrderAdapterItem }?.let {
                viewModels.removeAll { item -> item is PlaceOrderAdapterItem }
                viewModels.add(button)
            }
            updateList()
            return
        }

        // If delivery options are invalid, disable the button
        val deliveryOptions =
            viewModels.firstOrNull { it is DeliveryOptionsAdapterItem } as? DeliveryOptionsAdapterItem
        if (deliveryOptions != null) {
            if (deliveryOptions.showErrors) {
                disablePlaceOrderButton()
                return
            }

            deliveryOptions.customFields?.forEach {
                if (it.required == "true") {
                    if (!deliveryOptions.customFieldResponses.containsKey(it.id) ||
                        deliveryOptions.customFieldResponses[it.id].isNullOrBlank()
                    ) {
                        disablePlaceOrderButton()
                        return
                    }
                }
            }
        }

        (viewModels.firstOrNull { it is TsAndCsAdapterItem } as? TsAndCsAdapterItem)?.let {
            if (it.displayWarning) {
                disablePlaceOrderButton()
                return
            }
            if (it.isMandatory && !it.isChecked) {
                disablePlaceOrderButton()
                return
            }
        }

        // Enable the button if all of the data is valid
        val button = buildPlaceOrderModel(isEnabled = true)
        viewModels.firstOrNull { it is PlaceOrderAdapterItem }?.let {
            viewModels.removeAll { item -> item is PlaceOrderAdapterItem }
            viewModels.add(button)
        }
        updateList()
    }

    /**
     * The inline button row, if on screen, is replaced at the end of the list, and the disabled
     * state is always pushed to the view.
     */
    private fun disablePlaceOrderButton() {
        val button = buildPlaceOrderModel(isEnabled = false)
        viewModels.firstOrNull { it is PlaceOrderAdapterItem }?.let {
            viewModels.removeAll { item -> item is PlaceOrderAdapterItem }
            viewModels.add(button)
        }
        updateList()
    }

    /**
     * Flags the matching edit-form addon of one cart line as removed or restored, marks the cart
     * as edited and requests a filtered price. Only UpdateCartAddonAdapterItem rows are affected.
     */
    internal fun onAddonStatusChanged(uniqueProductId: String, addonId: String, isRemoved: Boolean) {
        hasBeenEdited = true
        val newList = viewModels.map {
            if (it is CartProductAdapterItem && it.uniqueId == uniqueProductId) {
                val newAddons = it.addons.map { addon ->
                    var newAddon = addon
                    if (addon is UpdateCartAddonAdapterItem && addon.id == addonId) {
                        newAddon = addon.copy(isRemoved = isRemoved)
                    }
                    newAddon
                }
                it.copy(addons = newAddons)
            } else {
                it
            }
        }.toMutableList()

        viewModels = newList

        updateList()
        getOrderPrice()
    }

    /**
     * Sets the count on the matching product row and copies it into each nested addon row, because
     * addon rows display the product count. A count of 0 removes the line from pricing and
     * ordering.
     */
    internal fun onAmountChanged(id: String, newCount: Int) {
        hasBeenEdited = true
        val newList = viewModels.map {
            if (it is CartProductAdapterItem && it.uniqueId == id) {
                val newAddons = it.addons.map { addon ->
                    var newAddon = addon
                    newAddon = when (addon) {
                        is CartAddonAdapterItem -> {
                            addon.copy(productCount = newCount)
                        }
                        is UpdateCartAddonAdapterItem -> {
                            addon.copy(productCount = newCount)
                        }
                        else -> {
                            addon
                        }
                    }
                    newAddon
                }

                it.copy(
                    count = newCount,
                    addons = newAddons
                )
            } else {
                it
            }
        }.toMutableList()
        viewModels = newList

        getOrderPrice()
        updateList()
    }

    /**
     * Only marks the row and its addons as removed and does not request a price. The row is
     * dropped when edit mode is left.
     */
    internal fun onRemoveProductClicked(productGuid: String) {
        val newList = viewModels.map {
            if (it is CartProductAdapterItem && it.uniqueId == productGuid) {
                val newAddons = it.addons.map { addon ->
                    when (addon) {
                        is CartAddonAdapterItem -> addon.copy(isParentProductRemoved = true)
                        is UpdateCartAddonAdapterItem -> addon.copy(isParentProductRemoved = true)
                        else -> addon
                    }
                }

                it.copy(
                    addons = newAddons,
                    isRemoved = true
                )
            } else {
                it
            }
        }.toMutableList()
        viewModels = newList

        updateList()
    }

    /**
     * Opens the product editor with the menu's option items preselected from this cart line. An
     * out-of-stock line is ignored. In edit mode it first commits the edit, then reopens the row,
     * which was rebuilt. The rebuilt row is not editing, so the call runs once more through the
     * normal path, and nothing opens if the commit dropped the line.
     */
    internal fun onProductClicked(cartProduct: CartProductAdapterItem) {
        if (cartProduct.isOutOfStock) return

        if (isEditing) {
            onMenuActionClicked()
            getCartProducts().firstOrNull { it.uniqueId == cartProduct.uniqueId && !it.isEditing }
                ?.let { onProductClicked(it) }
            return
        }

        val vendor = Order.currentVendor
        // The vendor's menu product. If it is not found, nothing opens.
        val product = vendor.findProduct(cartProduct.id) ?: return

        var sizeIndex = 0
        var allSoldOut: String? = null

        cartProduct.addons.forEach {
            if (it is AddonModel) {
                // A "size" category, compared ignoring case, picks the price entry whose size
                // equals the addon id. Example: sizes [Small, Large] with addon "large" gives
                // sizeIndex 1, and no match keeps 0.
                if (it.categoryId.equals("size", true)) {
                    val priceIndex = product.priceList.indexOfFirst { priceModel ->
                        it.id.equals(priceModel.size, true)
                    }
                    if (priceIndex >= 0)
                        sizeIndex = priceIndex
                }

                val optionIndex = product.options.indexOfFirst { item -> item.optionId == it.categoryId }
                if (optionIndex >= 0) {
                    val option = product.options[optionIndex]
                    // For single-select options, exactly the cart's item is flagged "1" and the
                    // rest "0". A sold-out choice is flagged sold out and its optionId becomes
                    // incompleteCategoryId, and the last such option wins.
                    if (option.selectType == SelectType.SINGLE) {
                        option.items.forEach { item ->
                            item.isSelected = if (item.productOptionId == it.id) "1" else "0"
                            if (item.productOptionId == it.id && it.isOutOfStock) {
                                item.soldOut = "1"
                                allSoldOut = option.optionId
                            }
                        }
                    }
                }
            }
        }

        // Multi-select items are selected when any addon row of the line has their id. soldOut is
        // only ever set to "1" here and never reset.
        product.options.forEach { option ->
            if (option.selectType == SelectType.MULTI) {
                option.items.forEach { item ->
                    val model = cartProduct.addons.firstOrNull {
                        it is AddonModel &&
                                it.id == item.productOptionId
                    } as? AddonModel
                    item.isSelected = if (model != null) "1" else "0"
                    if (model != null && model.isOutOfStock)
                        item.soldOut = "1"
                }
            }
        }

        view?.presentEditProduct(product, cartProduct.uniqueId, cartProduct.count, sizeIndex, allSoldOut)
    }

    /**
     * Toggles edit mode. Entering it rebuilds each product's addons as edit rows, single-select
     * ones first, then an "additional options" header and the multi-select ones. Leaving it
     * requests a price, drops removed or zero-count lines and removed addons and converts edit
     * rows back. If every line would go, it stays in edit mode and shows the empty-cart screen.
     * Either way the header action text and the button are refreshed.
     */
    override fun onMenuActionClicked() {
        isEditing = !isEditing

        val edit = isEditing

        hasBeenEdited = false

        if (edit) {
            // Only CartAddonAdapterItem rows are carried into edit form. Any other addon row kind
            // is left out of the new list.
            var cartProducts = viewModels.map { cartProduct ->
                if (cartProduct is CartProductAdapterItem) {
                    val newAddons = ArrayList<AdapterItem<*>>()
                    newAddons.addAll(
                        cartProduct.addons.filter { addon -> addon is CartAddonAdapterItem && addon.type == SelectType.SINGLE }
                            .map { addon ->
                                addon as CartAddonAdapterItem
                                UpdateCartAddonAdapterItem(
                                    addon.id,
                                    cartProduct.uniqueId,
                                    addon.categoryId,
                                    addon.categoryName,
                                    addon.name,
                                    addon.productCount,
                                    addon.cost,
                                    false,
                                    currencySymbol,
                                    addon.type,
                                    addon.isOutOfStock,
                                    cartProduct.isOutOfStock,
                                    false,
                                    addon.priceChange,
                                    addon.isRequired,
                                    ::onAddonStatusChanged,
                                    ::onAddonClicked
                                )
                            }
                    )
                    if (cartProduct.addons.any { addon -> addon is CartAddonAdapterItem && addon.type == SelectType.MULTI }) {
                        newAddons.add(
                            AddonsHeaderAdapterItem(resourceWrapper.getString(
                                R.string.ordering_additional_options
                            ))
                        )
                        newAddons.addAll(
                            cartProduct.addons.filter { addon -> addon is CartAddonAdapterItem && addon.type == SelectType.MULTI }
                                .map { addon ->
                                    addon as CartAddonAdapterItem
                                    UpdateCartAddonAdapterItem(
                                        addon.id,
                                        cartProduct.uniqueId,
                                        addon.categoryId,
                                        addon.categoryName,
                                        addon.name,
                                        addon.productCount,
                                        addon.cost,
                                        false,
                                        currencySymbol,
                                        addon.type,
                                        addon.isOutOfStock,
                                        cartProduct.isOutOfStock,
                                        false,
                                        addon.priceChange,
                                        addon.isRequired,
                                        ::onAddonStatusChanged,
                                        ::onAddonClicked
                                    )
                                }
                        )
                    }
                    cartProduct.copy(addons = newAddons, isEditing = isEditing)
                } else {
                    cartProduct
                }
            }.toMutableList()
            viewModels = cartProducts

            // cartProducts is the same list object now held in viewModels, so this removes the
            // inline button from the screen list.
            cartProducts.removeAll { it is PlaceOrderAdapterItem }
            buildPlaceOrderModel(resourceWrapper.getString(R.string.ordering_update_order), true)
            // Syncs Order.cartItems from the rows, which now hold edit-form addons.
            Order.cartItems = buildCartProducts()
            AnalyticsHelper.trackEvent(AnalyticsEvent.CART_EDITED, AnalyticsCategory.FOOD_AND_BEV)

        } else {
            getOrderPrice()
            val removedProducts = ArrayList<CartProductAdapterItem>()
            // Counts the lines that stay. Lines flagged removed or with a count of 0 are collected
            // for the empty-cart screen.
            val productCount = viewModels.count {
                if (it is CartProductAdapterItem) {
                    if (!it.isRemoved && it.count > 0) {
                        true
                    } else {
                        removedProducts.add(it)
                        false
                    }
                } else {
                    false
                }
            }
            if (productCount != 0) {
                // Each dropped line is reported through presentTrackProductRemoved. Edit rows not
                // marked removed become display rows again, while removed ones, the "additional
                // options" header and other rows are dropped.
                viewModels = viewModels.mapNotNull {
                    val cartProduct: AdapterItem<*>? = it
                    if (cartProduct is CartProductAdapterItem) {
                        if (!cartProduct.isRemoved && cartProduct.count != 0) {
                            val newAddons = ArrayList<AdapterItem<*>>()
                            cartProduct.addons.map { addon ->
                                val newAddonItem = when (addon) {
                                    is CartAddonAdapterItem -> {
                                        addon
                                    }
                                    is UpdateCartAddonAdapterItem -> {
                                        if (!addon.isRemoved) {
                                            CartAddonAdapterItem(
                                                addon.id,
                                                cartProduct.uniqueId,
                                                addon.categoryId,
                                                addon.categoryName,
                                                addon.name,
                                                addon.productCount,
                                                addon.cost,
                                                currencySymbol,
                                                addon.type,
                                                addon.isOutOfStock,
                                                cartProduct.isOutOfStock,
                                                false,
                                                addon.priceChange,
                                                addon.isRequired,
                                                ::onAddonClicked
                                            )
                                        } else {
                                            null
                                        }
                                    }
                                    else -> null
                                }
                                newAddonItem?.let { item -> newAddons.add(item) }
                            }

                            cartProduct.copy(
                                addons = newAddons,
                                isEditing = isEditing
                            )
                        } else {
                            view?.presentTrackProductRemoved(cartProduct)
                            null
                        }
                    } else {
                        cartProduct
                    }
                } as MutableList<AdapterItem<*>>
                val placeOrderButton = buildPlaceOrderModel(isEnabled = true)
                val placeOrderModel = viewModels.firstOrNull { it is PlaceOrderAdapterItem }
                if (placeOrderModel != null) {
                    viewModels.removeAll { it is PlaceOrderAdapterItem }
                    viewModels.add(placeOrderButton)
                }

                Order.cartItems = buildCartProducts()
            } else {
                // Flips back so the presenter stays in edit mode when nothing is left. The rows
                // are left unchanged.
                isEditing = !isEditing
                view?.presentEmptyCart(removedProducts)
            }
            AnalyticsHelper.trackEvent(
                AnalyticsEvent.FOOD_AND_BEV_CART_UPDATED,
                AnalyticsCategory.FOOD_AND_BEV
            )
        }

        val actionText = if (isEditing)
            resourceWrapper.getString(R.string.ordering_update_cart)
        else
            resourceWrapper.getString(R.string.ordering_edit_cart)

        val yourOrder = resourceWrapper.getString(R.string.ordering_your_order)
        // Finds the header by its title text. It needs the "Your order" header to exist, because
        // index -1 throws.
        val index = viewModels.indexOfFirst { it is MenuHeaderAdapterItem && it.title == yourOrder }
        viewModels[index] = buildHeaderModel(
            resourceWrapper.getString(R.string.ordering_your_order),
            actionText = actionText
        )
        updatePlaceOrderButtonState()
    }

    /**
     * Checking the box clears the warning. Unchecking keeps a warning only if it was already shown
     * and the terms are mandatory, so a new warning appears only through verifyData.
     */
    internal fun onCheckChanged(isChecked: Boolean) {
        val index = viewModels.indexOfFirst { it is TsAndCsAdapterItem }
        if (index >= 0) {
            val model = viewModels[index] as TsAndCsAdapterItem
            viewModels[index] = buildTsAndCs(
                model.isMandatory,
                model.displayWarning && model.isMandatory && !isChecked,
                isChecked,
                model.link
            )
            updatePlaceOrderButtonState()
            updateList()
        }
    }

    /**
     * Asks for confirmation only when edit mode has unsaved amount or addon changes.
     */
    fun handleBackPress() {
        if (isEditing && hasBeenEdited)
            view?.presentEditCartModal()
        else
            view?.presentExitScreen()
    }

    /**
     * Stores the choice in Order and redraws the payment row. No new price is requested.
     */
    fun setPaymentMethod(paymentMethod: PaymentMethod) {
        Order.selectedPaymentMethod = paymentMethod
        updatePaymentInfo()
    }

    /**
     * The screen contract. Loading, hiding and failure handling used above come from
     * RefreshDisplay.
     */
    interface Display : RefreshDisplay {
        fun presentOrderSuccess(orderResponse: String)
        fun presentOrderErrorMessage(errorMessage: String)
        /**
         * Receives the whole row list each time. scrollPosition is -1 from updateList, or the
         * index of a row to scroll to.
         */
        fun presentOrderSummaryItems(adapterItems: List<AdapterItem<*>>, scrollPosition: Int)
        /**
         * Called from every buildPlaceOrderModel, which keeps the button text and state in step
         * even when the inline button row is not in the list.
         */
        fun presentPlaceOrderButton(text: String, isEnabled: Boolean)
        fun presentTerms()
        fun presentSelectPayment()
        fun presentTrackProductRemoved(product: CartProductAdapterItem)
        fun presentOutOfStockProduct()
        fun presentGenericError()
        /**
         * incompleteCategoryId receives the optionId of a sold-out single-select choice, or null.
         */
        fun presentEditProduct(product: Product, uniqueProductId: String, count: Int, sizeIndex: Int, incompleteCategoryId: String?)
        fun presentEmptyCart(removedProducts: List<CartProductAdapterItem>)
        fun presentEditCartModal()
        fun presentExitScreen()
        /**
         * deliveryLocations and deliveryCosts are parallel lists with the same index.
         */
        fun presentDeliveryLocationSelector(
            location: OrderDeliveryLocationModel,
            deliveryLocations: ArrayList<String>,
            deliveryCosts: ArrayList<Float?>
        )
        fun presentDeliveryTimeSelector(time: OrderDeliveryTimesModel, timesArray: ArrayList<String>)
        /**
         * Called by submitOrder when the vendor has tipping enabled, in place of calling
         * placeOrder.
         */
        fun showTipping()
    }
}
