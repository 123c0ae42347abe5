/*
 * Presents one past order on a receipt screen and handles cancelling it or ordering it again.
 * loadReceiptDetails turns an order into a fixed sequence of adapter items for the view. The
 * reorder path runs onReorderButtonClicked, then orderAgain, buildOrder (using buildCartAddon and
 * buildCartProduct), and finally validateAndPresentOrder. That path fetches the vendor, maps each
 * past item onto its current menu product, and writes the result into the shared Order object. All
 * output goes through the nullable view, so calls made while no view is attached are silently
 * dropped.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt

import androidx.lifecycle.LifecycleCoroutineScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.RefreshDisplay
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository
import com.dalteza.fusionapplication.feature.ordering.model.CancelOrderRequest
import com.dalteza.fusionapplication.feature.ordering.model.CartAddon
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.model.GetVendorRequest
import com.dalteza.fusionapplication.feature.ordering.model.MenuItems
import com.dalteza.fusionapplication.feature.ordering.model.OrderHistoryModel
import com.dalteza.fusionapplication.feature.ordering.model.OrderItem
import com.dalteza.fusionapplication.feature.ordering.model.OrderStatus
import com.dalteza.fusionapplication.feature.ordering.model.Product
import com.dalteza.fusionapplication.feature.ordering.model.ReorderValidation
import com.dalteza.fusionapplication.feature.ordering.model.SelectType
import com.dalteza.fusionapplication.feature.ordering.model.Vendor
import com.dalteza.fusionapplication.feature.ordering.receipt.model.ReceiptDetailsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.receipt.model.ReceiptPaymentDetailsAdapterItem
import com.dalteza.fusionapplication.feature.ordering.receipt.model.ReceiptVendorInfoAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.utils.*
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.sharedspace.checkout.model.CostSummaryAdapterItem
import com.dalteza.fusionapplication.utility.extensions.*
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import kotlin.math.abs

/**
 * The constructor's order drives reordering and event tracking, while loadReceiptDetails renders
 * whatever order it is passed, which shadows this property inside that method.
 */
class OrderReceiptPresenter(
  private val repository: OrderingRepository,
  private val resourceWrapper: ResourceWrapper,
  private val order: OrderHistoryModel,
  private val fragmentScope: LifecycleCoroutineScope
) {

  /**
   * Set and cleared by the owner of the presenter; every call on it is null-safe.
   */
  var view: Display? = null

  /**
   * Runs in the lifecycle scope, so the vendor request is cancelled with the fragment. Loading is
   * hidden later on the success paths inside orderAgain and validateAndPresentOrder; on failure
   * only handleFailure is called.
   */
  fun onReorderButtonClicked() = fragmentScope.launch {
    view?.showLoading()
    view?.trackOrderAgainEvent(order.vendorId)

    when (val result = repository.getVendorById(GetVendorRequest(order.vendorId))) {
      is Resource.Success -> onVendorSuccess(result.data)
      is Resource.Failure -> onError(result.throwable)
        is Resource.Loading -> Unit
    }
  }

  /**
   * Same launch pattern as reordering: on success loading is hidden and the cancelled id is
   * reported, and a Loading result is ignored.
   */
  fun cancelOrder(orderId: String) = fragmentScope.launch {
    view?.showLoading()

    when (val result = repository.cancelOrder(CancelOrderRequest(orderId))) {
      is Resource.Success -> cancelOrderSuccess(orderId)
      is Resource.Failure -> onError(result.throwable)
        is Resource.Loading -> Unit
    }
  }

  /**
   * Items are added in a fixed order: vendor info, order details, header, one row per item, an
   * optional cost summary, then payment. The view receives the finished list in one call.
   */
  fun loadReceiptDetails(order: OrderHistoryModel, currencySymbol: String) {
    val receiptList = arrayListOf<AdapterItem<*>>()

    // The line is shown only when both parts are valid, formatted as "name : number"; otherwise
    // the vendor item gets null.
    val businessNumber =
      if (order.vendorBusinessNumberName.isValid() && order.vendorBusinessNumber.isValid()) {
        "${order.vendorBusinessNumberName} : ${order.vendorBusinessNumber}"
      } else {
        null
      }
    receiptList.add(
      ReceiptVendorInfoAdapterItem(
        order.vendorName,
        order.vendorLocation,
        businessNumber
      ) {
        view?.presentCloseReceipt()
      }
    )

    // Joins the non-blank parts; each separator is added only if something was already appended.
    // For example, date "Mon", time "12:00" and location "Desk" give "Mon 12:00 - Desk", while
    // location alone gives "Desk" with no leading " - ".
    val deliveryInfo = with(StringBuilder()) {
      if (!order.deliveryDate.isNullOrBlank()) {
        append(order.deliveryDate)
      }
      if (!order.deliveryTime.isNullOrBlank()) {
        if (isNotBlank()) append(" ")
        append(order.deliveryTime)
      }
      if (!order.deliveryLocation.isNullOrBlank()) {
        if (isNotBlank()) append(" - ")
        append(order.deliveryLocation)
      }
      this.toString()
    }

    receiptList.add(
      ReceiptDetailsAdapterItem(
        order.orderId,
        order.status,
        order.statusText,
        order.invoiceNumber,
        order.orderDate,
        deliveryInfo,
        order.collectionCode,
        order.customFields
      ) {
        view?.presentInitialScrollPosition()
      }
    )


    receiptList.add(
      MenuHeaderAdapterItem(resourceWrapper.getString(R.string.ordering_your_order))
    )

    // Both callbacks passed to each item row are empty lambdas, so those rows trigger nothing
    // through them.
    order.orderItems.forEach { orderItem ->
      receiptList.add(
        orderItem.mapToCartProductViewModel(
          currencySymbol,
          {},
          {}
        )
      )
    }

    // An exact zero becomes null, so that cost line is left out of the summary.
    val formattedDiscount = if (order.costDiscount == 0f) null
    else order.costDiscount.formatPrice(currencySymbol)

    val formattedDelivery = if (order.deliveryCost == 0f) null
    else order.deliveryCost.formatPrice(currencySymbol)

    val formattedTaxCost = if (order.taxCost == 0f) null
    else order.taxCost.formatPrice(currencySymbol)

    // The tip text is the bracketed percentage (only when tipDetails exists), a space, then the
    // price. Without tipDetails the text therefore starts with a space.
    val formattedTipCost = if (order.tipCost == 0f) {
      null
    } else {
      (order.tipDetails?.let { resourceWrapper.getString(R.string.common_text_in_brackets, it.amount.toPercentage()) }
        ?: "") + " ${order.tipCost.formatPrice(currencySymbol)}"
    }


    // The summary is added only when discount, delivery or tax is non-zero; a non-zero tip on its
    // own does not add it, so the tip is then not shown. The two positional nulls fill parameters
    // this screen does not set.
    if (formattedDiscount != null || formattedDelivery != null || formattedTaxCost != null) {
      receiptList.add(
        CostSummaryAdapterItem(
          subTotal = order.ordersubtotal.formatPrice(currencySymbol),
          tax = formattedTaxCost,
          taxName = order.taxName,
          taxInclusive = order.taxInclusive,
          promotion = formattedDiscount,
          delivery = formattedDelivery,
          null,
          promoCode = order.promoCode,
          null,
          tip = formattedTipCost
        )
      )
    }

    // Rejected orders show 0 as the amount paid instead of the discounted total.
    val displayedPrice = if (order.status == OrderStatus.REJECTED) {
      0f
    } else {
      order.costTotalDiscounted
    }

    receiptList.add(
      ReceiptPaymentDetailsAdapterItem(
        cardType = order.cardBrand,
        cardDigits = resourceWrapper.getString(R.string.card_numbers, order.cardLastFourDigits ?: ""),
        amountPaid = displayedPrice.formatPrice(currencySymbol, true),
        paymentStatus = order.paymentStatus,
        paymentType = order.paymentType

      )
    )

    view?.presentReceiptDetails(receiptList)
  }

  /**
   * A null vendor shows the unavailable message with no name. A vendor flagged "0" or with no menu
   * shows it with its name and opening hours.
   */
  private fun orderAgain(vendor: Vendor?) {
    if (vendor == null) {
      Timber.e("Vendor missing, order: ${order.orderId}")
      view?.hideLoading()
      view?.presentVendorUnavailable()
      return
    }

    val vendorDetail = vendor.details
    val vendorMenu = vendor.menu

    if (vendorDetail?.isAvailable == "0" || vendorMenu == null) {
      Timber.e("Vendor Unavailable: ${vendorDetail?.vendorID}")
      view?.hideLoading()
      view?.presentVendorUnavailable(vendorDetail?.name, vendorDetail?.openingHours ?: emptyMap())
      return
    }

    // Both shared vendor fields are set before the cart is built, and they stay set even if
    // validateAndPresentOrder later finds no usable products.
    Order.currentVendor = vendor
    Order.browsingVendor = vendor
    buildOrder(vendorMenu)
  }

  /**
   * Each past item is skipped if validation lists it as missing or no menu category contains its
   * pid. The first category holding the pid wins, which guarantees that first() below finds the
   * product.
   */
  private fun buildOrder(vendorMenu: List<MenuItems>) {
    val cartItems = ArrayList<CartProduct>()

    for (orderItem in order.orderItems) {
      if (order.reorderValidation?.missingProducts?.contains(orderItem.pid) == true) {
        continue
      }

      val categoryIndex = vendorMenu.indexOfFirst { category ->
        category.products.any { product ->
          product.productID == orderItem.pid
        }
      }

      if (categoryIndex < 0) continue

      val category = vendorMenu[categoryIndex]
      val product = category.products.first { it.productID == orderItem.pid }
      val cartItemAddons = arrayListOf<CartAddon>()

      val productCategory = category.menuItemTitle
      val productCategoryId = category.id

      // A size addon is added only for products with several prices; its cost is the difference
      // from the first price. For prices S 3.0 and L 4.0 with L ordered, priceChange is 1.0; with
      // productCost "3.5", oldPrice is 0.5, so the addon's own priceChange becomes 0.5. If the
      // ordered size is gone, the price counts as 0 and the label as null.
      if (product.priceList.size > 1) {
        val defaultPrice = product.priceList.first().price
        val itemSizePrice = product.priceList.firstOrNull { it.size == orderItem.size }
        val categoryName = itemSizePrice?.label
        val priceChange = (itemSizePrice?.price ?: 0f).minus(defaultPrice)

        cartItemAddons.add(
          buildCartAddon(
            optionId = "Product_Size",
            categoryName = resourceWrapper.getString(R.string.ordering_size),
            selectType = SelectType.SINGLE,
            optionName = categoryName,
            currentPrice = priceChange,
            productOptionId = "Product_Size",
            soldOut = false,
            oldPrice = if (priceChange == 0f) priceChange else (orderItem.productCost?.toFloatOrNull() ?: 0f) - defaultPrice,
            reorderValidation = null,
            isRequired = true
          )
        )
      }

      // Addons are dropped if validation lists their option as missing, or if the option or its
      // item no longer exists on the product.
      val orderItemAddons = orderItem.addons ?: emptyList()

      for (addon in orderItemAddons) {
        if (order.reorderValidation?.missingOptions?.contains(addon.optionId) == true) {
          continue
        }

        val option = product.options.firstOrNull {
          it.optionId == addon.optionId
        } ?: continue

        val item = option.items.firstOrNull {
          it.productOptionId == addon.productOptionId
        } ?: continue

        cartItemAddons.add(
          buildCartAddon(
            option.optionId,
            categoryName = option.categoryName,
            selectType = option.selectType,
            optionName = item.optionName,
            currentPrice = item.priceAdjusted,
            productOptionId = item.productOptionId,
            soldOut = item.soldOut == "1",
            oldPrice = addon.priceAdjustment?.toFloatOrNull() ?: 0f,
            reorderValidation = order.reorderValidation,
            isRequired = option.items.any { it.isSelected == "1" }
          )
        )
      }

      val cartProduct = buildCartProduct(
        product = product,
        productCategory = productCategory,
        productCategoryId = productCategoryId,
        categoryIndex = categoryIndex,
        orderItem = orderItem,
        cartItemAddons = cartItemAddons,
        reorderValidation = order.reorderValidation
      )

      cartItems.add(cartProduct)
    }

    validateAndPresentOrder(cartItems, order)
  }

  /**
   * baseCost is the product's first listed price rather than the ordered size's price, because the
   * size difference is carried by the size addon. totalItemCost is therefore base plus all addon
   * costs. priceChange prefers the validation entry; otherwise it is the new price minus
   * productCost, where an unparsable productCost counts as 0. For example, new price 4.0 and
   * productCost "3.5" give 0.5. Validation's soldOutProducts list, when present, overrides the
   * product's own flag. A null productCount counts as 1, and each call gets a fresh random
   * uniqueId.
   */
  private fun buildCartProduct(
    product: Product,
    productCategory: String?,
    productCategoryId: Int,
    categoryIndex: Int,
    orderItem: OrderItem,
    cartItemAddons: ArrayList<CartAddon>,
    reorderValidation: ReorderValidation?
  ): CartProduct {
    val defaultPriceBySize = product.priceList.firstOrNull()?.price ?: 0f
    val oldPrice = defaultPriceBySize
    val size = orderItem.size.orEmpty()
    val sizeLabel = orderItem.size.orEmpty()

    val newPriceSize = product.priceList.firstOrNull { it.size == orderItem.size }?.price ?: 0f
    val priceChangedProduct = reorderValidation?.changedPriceProducts?.firstOrNull { it.id == product.productID }
    val newPrice = priceChangedProduct?.newPrice ?: newPriceSize
    val basePriceChange = priceChangedProduct?.let { it.newPrice - it.priceOrderedAt } ?: (newPrice - (orderItem.productCost?.toFloatOrNull() ?: 0f))

    val totalAddonCost = cartItemAddons.fold(0f) { total, addon -> total + addon.cost }
    val totalItemCost = oldPrice + totalAddonCost
    val isSoldOut = reorderValidation?.soldOutProducts?.contains(product.productID)
      ?: (product.soldOut == "1")

    return CartProduct(
      uniqueId = UUID.randomUUID().toString(),
      id = product.productID,
      name = product.productName,
      category = productCategory ?: "",
      categoryId = productCategoryId,
      categoryIndex = categoryIndex,
      size = size,
      sizeLabel = sizeLabel,
      baseCost = oldPrice,
      cost = priceChangedProduct?.newPrice ?: newPriceSize,
      totalItemCost = totalItemCost,
      count = orderItem.productCount?.toInt() ?: 1,
      addons = cartItemAddons,
      isSoldOut = isSoldOut,
      priceChange = basePriceChange
    )
  }

  /**
   * An empty cart, or one where every product is sold out, ends here without touching
   * Order.cartItems.
   */
  private fun validateAndPresentOrder(cartItems: ArrayList<CartProduct>, order: OrderHistoryModel) {
    if (cartItems.isEmpty() || cartItems.all { it.isSoldOut }) {
      view?.hideLoading()
      view?.presentNoAvailableProducts()
      return
    }

    Order.cartItems = cartItems
    view?.hideLoading()

    // The rebuilt total is the sum of totalItemCost times count, plus delivery and tip; tax and
    // discount are not added. For example, orderTotal 12.0 against 10.0 of items plus 1.5 delivery
    // leaves a difference of 0.5, so the order is reported as changed.
    val cartItemsTotal = cartItems.fold(0f) { total, item -> total + item.totalItemCost * item.count }
    val newItemsTotal = cartItemsTotal + order.deliveryCost + order.tipCost
    val totalDiff = order.orderTotal - newItemsTotal

    // The changed message is shown if reorderValidity is "1" or "2", any item was dropped, the
    // totals differ by 0.1 or more, or any product price moved.
    if (order.reorderValidity == "1" || order.reorderValidity == "2" || cartItems.size != order.orderItems.size || abs(totalDiff) >= 0.1 || cartItems.any { it.priceChange != 0f }) {
      view?.presentOrderAgainOrderChanged()
    } else {
      view?.presentOrderAgain()
    }
  }

  /**
   * A validation entry matched on productOptionId overrides both cost and priceChange. Otherwise
   * priceChange is currentPrice minus oldPrice. Validation's soldOutOptions list, when present,
   * overrides the passed soldOut flag.
   */
  private fun buildCartAddon(
    optionId: String,
    categoryName: String,
    selectType: SelectType,
    optionName: String?,
    currentPrice: Float,
    productOptionId: String,
    soldOut: Boolean,
    oldPrice: Float,
    reorderValidation: ReorderValidation?,
    isRequired: Boolean
  ): CartAddon {
    val changedPriceOptionInfo = reorderValidation?.changedPriceOptions?.firstOrNull { it.id == productOptionId }
    val priceChange = changedPriceOptionInfo?.let { it.newPrice - it.priceOrderedAt } ?: (currentPrice - oldPrice)

    return CartAddon(
      categoryName = categoryName,
      categoryId = optionId,
      addonName = optionName,
      addonId = productOptionId,
      cost = changedPriceOptionInfo?.newPrice ?: currentPrice,
      type = selectType,
      isSoldOut = reorderValidation?.soldOutOptions?.contains(productOptionId) ?: soldOut,
      priceChange = priceChange,
      isRequired = isRequired
    )
  }

  /**
   * Both branches pass the vendor straight on, so a null vendor reaches orderAgain's unavailable
   * branch.
   */
  private fun onVendorSuccess(vendor: Vendor?) {
    if (vendor == null) return orderAgain(null)
    orderAgain(vendor)
  }

  private fun cancelOrderSuccess(orderId: String) {
    view?.hideLoading()
    view?.presentOrderCancelled(orderId)
  }

  /**
   * Only forwards the error; loading is not hidden here.
   */
  private fun onError(throwable: Throwable?) {
    view?.handleFailure(throwable)
  }

  /**
   * Callbacks the receipt screen implements to render items and to show each reorder or cancel
   * outcome.
   */
  interface Display : RefreshDisplay {
    fun presentReceiptDetails(receiptDetails: ArrayList<AdapterItem<*>>)
    fun presentInitialScrollPosition()
    fun presentCloseReceipt()
    fun presentErrorMessage(errorMsg: String?)
    fun presentNoAvailableProducts()
    fun presentVendorUnavailable(
      vendorName: String? = null,
      openingTime: Map<String, OpenCloseTime> = emptyMap()
    )
    fun presentOrderAgain()
    fun presentOrderAgainOrderChanged()
    fun presentOrderCancelled(orderId: String)
    fun trackOrderAgainEvent(vendorID: String)
  }
}
