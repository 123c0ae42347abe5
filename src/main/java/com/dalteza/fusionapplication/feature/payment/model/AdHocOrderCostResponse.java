/*
 * Receives an ad hoc order cost from JSON through Gson field names and turns it into an
 * AdHocOrderCostItem with mapDataToAdHocOrderCost.
 */
package com.dalteza.fusionapplication.feature.payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AdHocOrderCostResponse implements Serializable {
	@SerializedName("subtotal")
	public double subtotal;
	@SerializedName("total_cost")
	public double totalCost;
	@SerializedName("tax")
	public TaxRate tax;

	@SerializedName("pay_now")
	public int payNow;
	@SerializedName("pay_later")
	public int payLater;

	/**
	 * Filled from whichever of ticket_cost or space_booking_cost appears, so both kinds of reply
	 * land in one field.
	 */
	@SerializedName(value = "ticket_cost", alternate = {"space_booking_cost"})
	public double ticketCost;
	@SerializedName("discount")
	public double discount;
	@SerializedName("discount_description")
	public String discountDescription;
	@SerializedName("items")
	public List<CustomFieldCost> customFieldCostList;
	@SerializedName("message")
	public String message;
	@SerializedName("booking_interval")
	public int bookingInterval;
	@SerializedName("duration")
	public int duration;
	@SerializedName("payment_tier_rate")
	public BigDecimal paymentTierRate;

	public AdHocOrderCostItem mapDataToAdHocOrderCost(boolean isTaxEnabled){
		// Tax is dropped when isTaxEnabled is false. pay_now and pay_later count as true only when
		// they equal exactly 1, so 0 or 2 give false. Subscription is always false, and the item
		// list is passed on as the same reference.
		return new AdHocOrderCostItem(subtotal, totalCost, isTaxEnabled ? tax : null, ticketCost, discount, discountDescription,
				customFieldCostList, 1 == payNow, 1 == payLater, false, message,
				bookingInterval, duration, paymentTierRate);
	}
}
