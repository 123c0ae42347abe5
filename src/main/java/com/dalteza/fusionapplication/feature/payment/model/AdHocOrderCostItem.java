/*
 * Holds the computed cost of an ad hoc order as a serializable value. The subtotal, total,
 * optional tax and subscription flag are final and set at construction. Payment options, ticket
 * cost, discount, custom field costs, message, timing and tier rate are mutable fields that the
 * longer constructor fills. isFree and getTierRate derive values from these fields.
 */
package com.dalteza.fusionapplication.feature.payment.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AdHocOrderCostItem implements Serializable {
	public final double subtotal;
	public final double totalCost;
	public final @Nullable TaxRate tax;
	public final boolean subscription;

	public boolean payNow;
	public boolean payLater;

	public double ticketCost;
	public double discount;
	public String discountDescription;

	public List<CustomFieldCost> customFieldCosts;

	public @Nullable String message;

	public int bookingInterval;
	public int duration;
	public BigDecimal paymentTierRate;

	public AdHocOrderCostItem(double subtotal, double cost, @Nullable TaxRate taxRate, boolean subscription) {
		this.subtotal = subtotal;
		this.totalCost = cost;
		this.tax = taxRate;
		this.subscription = subscription;
	}

	public AdHocOrderCostItem(double subtotal, double totalCost, TaxRate tax, double ticketCost, double discount,
							  String discountDescription, List<CustomFieldCost> customFieldCosts,
							  boolean payNow, boolean payLater, boolean subscription, @Nullable String message,
							  int bookingInterval, int duration, BigDecimal paymentTierRate) {
		// Delegates first, so the final fields are set before the mutable ones are filled.
		this(subtotal, totalCost, tax, subscription);

		this.ticketCost = ticketCost;
		this.discount = discount;
		this.discountDescription = discountDescription;
		this.payNow = payNow;
		this.payLater = payLater;
		this.customFieldCosts = customFieldCosts;
		this.message = message;
		this.bookingInterval = bookingInterval;
		this.duration = duration;
		this.paymentTierRate = paymentTierRate;
	}

	public boolean isFree(){
		// Compares a double exactly, so only a total of exactly 0.0 counts as free.
		return totalCost == 0;
	}

	public BigDecimal getTierRate(){
		// Turns the percentage into a fraction rounded half-up to two decimals; for example, 12.5
		// becomes 0.13 and 7 becomes 0.07. paymentTierRate must be non-null here, and the
		// four-argument constructor leaves it unset.
		return paymentTierRate.divide(BigDecimal.valueOf(100),2,RoundingMode.HALF_UP);
	}
}
