/*
 * Turns ordering models (order history entries, cart items and their addons, vendors, products,
 * payment types) into the adapter items the ordering screens bind, and builds styled status and
 * vendor-availability text. Most functions are standalone extension mappers. The cart product
 * mapper calls the addon mapper and passes it a freshly generated id, so each addon row can be
 * tied back to its parent product row. getOrderingTimesForVendor steps a Calendar forward day by
 * day through FoodAndBevUtil lookups to choose between today's hours, an always-open message or
 * the next opening time. Callers supply the currency symbol, click callbacks and string resources,
 * and no state is kept between calls.
 */
package com.dalteza.fusionapplication.feature.ordering.utils

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.PaymentType
import com.dalteza.fusionapplication.data.Timer
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.feature.ordering.model.OrderHistoryModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderItem
import com.dalteza.fusionapplication.feature.ordering.model.OrderStatus
import com.dalteza.fusionapplication.feature.ordering.model.Product
import com.dalteza.fusionapplication.feature.ordering.model.ProductAddon
import com.dalteza.fusionapplication.feature.ordering.model.ProductAttribute
import com.dalteza.fusionapplication.feature.ordering.model.RitualIntegration
import com.dalteza.fusionapplication.feature.ordering.model.SelectType
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.model.VendorDetail
import com.dalteza.fusionapplication.feature.ordering.orderhistory.model.OrderHistoryAdapterItem
import com.dalteza.fusionapplication.feature.ordering.orderhistory.model.OrderHistoryProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartAddonAdapterItem
import com.dalteza.fusionapplication.feature.ordering.ordersummary.model.CartProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductInfoAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.ProductAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.VendorMenuDetailsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendors.model.VendorAdapterItem
import com.dalteza.fusionapplication.utility.convertTimeFormat
import com.dalteza.fusionapplication.utility.toDayOfWeek
import com.dalteza.fusionapplication.utility.extensions.bold
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * The count is shown with an "x" prefix, so a productCount of "2" renders as "x2".
 */
fun OrderItem.mapToOrderProductViewModel(): OrderHistoryProductAdapterItem =
    OrderHistoryProductAdapterItem(
        id = pid,
        name = productName,
        count = "x$productCount"
    )

/**
 * A rejected order always shows a total of 0, whatever its stored discounted cost; for example
 * REJECTED with 12.5 maps to 0f. The second callback is passed through as the item's cancel
 * handler.
 */
fun OrderHistoryModel.mapToViewModel(
    currencySymbol: String,
    onViewReceiptClicked: () -> Unit,
    onOrderAgainClicked: () -> Unit
): OrderHistoryAdapterItem = OrderHistoryAdapterItem(
    costTotalDiscounted = if (status == OrderStatus.REJECTED) 0f else costTotalDiscounted,
    orderId = orderId,
    orderDate = orderDate,
    vendorName = vendorName,
    vendorLocation = vendorLocation,
    paymentStatus = paymentStatus,
    paymentType = paymentType,
    orderState = status,
    statusText = statusText,
    products = orderItems.map { it.mapToOrderProductViewModel() },
    vendorImgUrl = vendorBanner,
    currencySymbol = currencySymbol,
    collectionCode = collectionCode,
    isCancellable = isCancellable,
    onViewReceiptClicked = onViewReceiptClicked,
    onCancelClicked = onOrderAgainClicked
)

fun OrderItem.mapToCartProductViewModel(
    currencySymbol: String,
    onProductClicked: (CartProductAdapterItem) -> Unit,
    onAddonClicked: (String) -> Unit
): CartProductAdapterItem {
    // A missing or unparseable cost falls back to 0, and both the base cost and the current cost
    // start at this same value.
    val cost = productCost?.toFloatOrNull() ?: 0f
    // A missing or unparseable count defaults to 1; for example "abc" gives 1.
    val productCount = productCount?.toIntOrNull() ?: 1
    // A new random id is made on every call, so mapping the same OrderItem twice gives two
    // different ids. Each addon receives this id as uniqueProductId to link it to this row.
    val productUniqueId = UUID.randomUUID().toString()
    return CartProductAdapterItem(
        uniqueId = productUniqueId,
        id = pid ?: "",
        name = productName ?: "",
        count = productCount,
        productBaseCost = cost,
        productCost = cost,
        currencySymbol = currencySymbol,
        addons = addons?.mapNotNull {
            // mapNotNull drops any addon whose names fail validation, because the addon mapper
            // returns null for those. The parent is always passed as not sold out.
            it.mapToCartViewModel(
                currencySymbol,
                productCount,
                productUniqueId,
                productSoldOut = false,
                onAddonClicked
            )
        } ?: emptyList(),
        onProductClicked = onProductClicked,
        onAmountChanged = { _, _ -> },
        onRemoveProductClicked = {}
    )
}

/**
 * Returns null unless both optionName and productOptionName pass isValid. An addon that passes is
 * fixed as single-select, not required, in stock and with no price change. Its cost is parsed from
 * priceAdjustment and defaults to 0.
 */
fun ProductAddon.mapToCartViewModel(
    currencySymbol: String,
    productCount: Int,
    productUniqueId: String,
    productSoldOut: Boolean,
    onAddonClicked: (String) -> Unit
): CartAddonAdapterItem? {
    return if (optionName.isValid() && productOptionName.isValid())
        CartAddonAdapterItem(
            categoryId = optionId ?: "",
            uniqueProductId = productUniqueId,
            id = productOptionId ?: "",
            categoryName = optionName,
            name = productOptionName,
            productCount = productCount,
            cost = priceAdjustment?.toFloatOrNull() ?: 0f,
            currencySymbol = currencySymbol,
            type = SelectType.SINGLE,
            isRequired = false,
            isParentProductOutOfStock = productSoldOut,
            isOutOfStock = false,
            priceChange = 0f,
            isParentProductRemoved = false,
            onAddonClicked = onAddonClicked
        )
    else
        null
}

/**
 * More than one serving option collapses into the generic multiple-dining-options string. With
 * zero or one option, the vendor's own display text is returned as is, which may be null.
 */
fun VendorDetail.getServingOptions(resources: ResourceProvider): String? {
    return if (this.servingOptions.size > 1) {
        resources.getString(R.string.ordering_multiple_dining_options)
    } else {
        this.servingOptionsDisplay
    }
}

fun VendorDetail.mapToViewModel(
    resourceWrapper: ResourceWrapper,
    ritualIntegration: RitualIntegration?,
    onRitualClick: (String, RitualIntegration) -> Unit,
    onVendorClick: (String) -> Unit
): VendorAdapterItem {
    // This writes this vendor's webViewUrl into the RitualIntegration the caller passed in, so the
    // caller's object itself is changed before it is stored in the item.
    ritualIntegration?.let {
        it.webviewUrl = webViewUrl
    }
    // The name is null when isNameDisplayed is false. Availability is true only for the exact
    // string "1".
    return VendorAdapterItem(
        vendorID = vendorID,
        name = if (this.isNameDisplayed) name else null,
        location = location,
        servingOptionsDisplay = getServingOptions(resourceWrapper),
        isAvailable = isAvailable == "1",
        imageUrl = banner,
        category = category,
        openingHours = openingHours,
        ritualIntegration = ritualIntegration,
        onRitualClick = onRitualClick,
        onVendorClick = onVendorClick
    )
}

/**
 * Unlike mapToViewModel, this always passes the name and carries no ritual integration.
 */
fun VendorDetail.mapToAdapterItem(
    resourceWrapper: ResourceWrapper,
    onVendorClick: (String) -> Unit
): VendorMenuDetailsAdapterItem = VendorMenuDetailsAdapterItem(
    vendorID = vendorID,
    name = name,
    location = location,
    servingOptionsDisplay = getServingOptions(resourceWrapper),
    isAvailable = isAvailable == "1",
    imageUrl = banner,
    category = category,
    openingHours = openingHours,
    onVendorClick = onVendorClick
)

/**
 * The short description is used whenever it is non-null, even if empty. descriptionLong is used
 * only when description is null.
 */
fun Product.mapToProductInfoViewModel(
    currencySymbol: String,
    onProductAttributesClick: (List<ProductAttribute>) -> Unit
): ProductInfoAdapterItem = ProductInfoAdapterItem(
    id = productID,
    title = productName,
    description = description ?: descriptionLong,
    priceList = priceList
    ,
    currencySymbol = currencySymbol,
    soldOutText = soldOutText,
    imageUrl = imgUrl,
    attributes = attributes,
    isSoldOut = soldOut == "1",
    onProductAttributesClick = onProductAttributesClick
)

/**
 * isSoldOut is true only when soldOut is exactly "1"; any other value, including null, counts as
 * available.
 */
fun Product.mapToProductViewModel(
    currencySymbol: String,
    onProductClick: (String) -> Unit
): ProductAdapterItem = ProductAdapterItem(
    id = productID,
    title = productName,
    priceList = priceList
    ,
    attributes = attributes,
    currencySymbol = currencySymbol,
    soldOutText = soldOutText,
    imageUrl = imgUrl,
    isSoldOut = soldOut == "1",
    onProductClick = onProductClick
)

/**
 * Each status gets its own colour resource, except PAID, which shares the COMPLETE colour. A null
 * receiver or any unlisted status falls back to the default text colour. The text is always the
 * supplied statusText, unchanged.
 */
fun OrderStatus?.getFormattedString(context: Context, statusText: String): SpannableString {
    return when (this) {
        OrderStatus.CANCELLED ->
            spannable {
                color(ContextCompat.getColor(context, R.color.order_cancelled), statusText)
            }
        OrderStatus.RECEIVED ->
            spannable {
                color(ContextCompat.getColor(context, R.color.order_received), statusText)
            }
        OrderStatus.PENDING -> spannable {
            color(ContextCompat.getColor(context, R.color.order_pending), statusText)
        }
        OrderStatus.REJECTED ->
            spannable {
                color(ContextCompat.getColor(context, R.color.order_rejected), statusText)
            }
        OrderStatus.REFUNDED ->
            spannable {
                color(ContextCompat.getColor(context, R.color.order_refunded), statusText)
            }
        OrderStatus.COMPLETE ->
            spannable {
                color(ContextCompat.getColor(context, R.color.order_complete), statusText)
            }
        OrderStatus.PREPARING ->
            spannable {
                color(ContextCompat.getColor(context, R.color.order_preparing), statusText)
            }
        OrderStatus.PAID ->
            spannable {
                color(ContextCompat.getColor(context, R.color.order_complete), statusText)
            }
        else ->
            spannable {
                color(ContextCompat.getColor(context, R.color.text_color), statusText)
            }
    }
}


/**
 * Returns null for a null vendor, a null menu or no match. Otherwise it returns the first product
 * with a matching id, searching sections in menu order.
 */
fun Vendor?.findProduct(productId: String): Product? {
    return this?.let {
        for (section in it.menu.orEmpty()) {
            // return@findProduct leaves the whole function from inside let. The ?: continue makes
            // a section without a match move on to the next section instead of returning null
            // early.
            return@findProduct section.products.find {
                it.productID == productId
            } ?: continue
        }
        return@findProduct null
    }
}

/**
 * For an available vendor this returns plain text. For an unavailable one the text starts with a
 * bold "closed" label and may add when the vendor next opens.
 */
fun getOrderingTimesForVendor(
    resources: ResourceProvider,
    building: BuildingDataModel,
    isAvailable: Boolean,
    openingHours: Map<String, OpenCloseTime>
): SpannableString? {
    val today = Date()
    val calendar = Calendar.getInstance()
    calendar.time = today
    return if (isAvailable) {
        // Checks the following six days only. If all six are open around the clock, the loop ends
        // and the always-open text is returned without looking at today's entry.
        for (i in 1..6) {
            calendar.add(Calendar.DATE, 1)
            val times = FoodAndBevUtil.getOpenTimesForDayOfWeek(openingHours, calendar)
            // As soon as an upcoming day is not open around the clock, show today's hours
            if (times == null || !times.isTwentyFourHours) {
                // A fresh Calendar is needed because the loop has already moved calendar forward.
                // If today has no hours entry, the let is skipped and the function returns null.
                return FoodAndBevUtil.getOpenTimesForDayOfWeek(openingHours, Calendar.getInstance())?.let {
                    if (it.isTwentyFourHours)
                        resources.getString(R.string.accepting_orders,
                            resources.getString(R.string.open_twenty_four_hours)
                        )
                    else
                        resources.getString(R.string.accepting_orders, it.getAvailabilityTime(building))
                }?.normal()
            }
        }

        resources.getString(R.string.accepting_orders,
            resources.getString(R.string.always_twenty_four_seven)
        ).normal()
    } else {
        // In this branch calendar has not been advanced, so it still holds the current moment.
        val todayOpeningHours = FoodAndBevUtil.getOpenTimesForDayOfWeek(openingHours, calendar)
        // The current time is formatted as zero-padded HH:mm, for example 09:05, so it can be
        // compared with the open and close times through Timer minutes.
        val todayString = String.format(
            "%02d:%02d",
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE]
        )
        // This branch covers a current time between today's open and close times, bounds included,
        // while the vendor is unavailable. For example, at 12:00 with hours 08:00–18:00 the
        // differences are 240 and -360, so only the bold closed label is shown.
        if (todayOpeningHours != null
            && (Timer(todayString).toMinutes() - Timer(todayOpeningHours.openTime).toMinutes()) >= 0
            && (Timer(todayString).toMinutes() - Timer(todayOpeningHours.closeTime).toMinutes()) <= 0
        ) {
            resources.getString(R.string.common_closed).bold()
        } else if (todayOpeningHours != null
            && (Timer(todayString).toMinutes() - Timer(todayOpeningHours.openTime).toMinutes()) < 0
        ) {
            // The vendor has not opened yet today, so today's opening time is added. For example,
            // at 07:00 with an opening time of 08:00 the difference is -60, and the 08:00 time is
            // shown.
            resources.getString(R.string.common_closed).bold() +
                    (" - " + resources.getString(
                R.string.vendor_closed,
                todayOpeningHours.openTime.convertTimeFormat(building)
            ))
        } else {
            // Look ahead for the next day the vendor opens
            for (i in 1..6) {
                // Reached after today's closing time or when today has no hours entry. The loop
                // advances one day at a time and stops at the first day that has any hours entry.
                calendar.add(Calendar.DATE, 1)
                val times = FoodAndBevUtil.getOpenTimesForDayOfWeek(openingHours, calendar)

                if (times != null) {
                    return resources.getString(R.string.common_closed).bold() + (" - " +
                            resources.getString(
                                R.string.vendor_closed_with_day,
                                calendar.time.toDayOfWeek(),
                                times.openTime.convertTimeFormat(building)
                            ))
                }
            }

            // No opening found in the next six days, so only the bold closed label is returned.
            resources.getString(R.string.common_closed).bold()
        }

    }
}

/**
 * Maps data-layer payment types to the payment-selection types: PAY_NOW becomes CARD and
 * PAY_ON_ARRIVAL becomes ON_ARRIVAL. Any other value is dropped and duplicates are removed, so
 * [PAY_NOW, PAY_NOW] gives [CARD]. A null list gives an empty list.
 */
fun List<PaymentType>?.mapPaymentTypes(): List<com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType> {
    return this?.mapNotNull {
        when (it) {
            PaymentType.PAY_NOW -> com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType.CARD
            PaymentType.PAY_ON_ARRIVAL -> com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType.ON_ARRIVAL
            else -> null
        }
    }?.distinct() ?: emptyList()
}
