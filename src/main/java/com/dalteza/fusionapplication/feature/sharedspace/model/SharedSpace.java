/*
 * Gson model of one shared space, with each field filled from the JSON key in its @SerializedName,
 * which can convert itself into list and booking UI items. mapToBrowseSpaceItem fills a
 * caller-supplied item with card data and builds the styled price line. mapToBookSpaceItem runs
 * that on a new BookSpaceItem and then adds the booking details. Numeric costs are divided by 100
 * to two decimals before display, while the cost description strings are shown as received.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model;

import android.text.SpannableString;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.response.OpenCloseTime;
import com.dalteza.fusionapplication.feature.customfields.model.CustomField;
import com.dalteza.fusionapplication.feature.legal.model.PolicyUnit;
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceItem;
import com.dalteza.fusionapplication.feature.sharedspace.browsespaces.BrowseSpaceItem;
import com.dalteza.fusionapplication.utility.DateTimeExtensions;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.extensions.SpannableExtensions;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SharedSpace implements Serializable {

  @SerializedName("seat_capacity")
  public int seatCapacity;
  @SerializedName("description")
  public String description;
  @SerializedName("block_cost")
  public String costPerTimeSpanDescription;
  /**
   * Numeric block cost that getCostPerTimeSpan divides by 100, so 2550 is shown as 25.50.
   */
  @SerializedName("block_cost_float")
  public BigDecimal costPerTimeSpan;
  @SerializedName("block_cost_prediscount")
  public String costPerTimeSpanPreDiscountDescription;
  @SerializedName("block_cost_prediscount_float")
  public BigDecimal costPerTimeSpanPreDiscount;
  /**
   * The booking form only offers durations at or above this value.
   */
  @SerializedName("minimum_booking_minutes")
  public int minimumBookingMinutes;
  /**
   * The booking form treats 0 as having no upper limit.
   */
  @SerializedName("maximum_booking_minutes")
  public int maximumBookingMinutes;
  @SerializedName("booking_cutoff_minutes")
  public int bookingCutoffMinutes;
  @SerializedName("require_approval")
  public boolean doesRequireApproval;
  @SerializedName("features")
  public List<SharedSpaceFeature> features;
  @SerializedName("short_description")
  public String shortDescription;
  @SerializedName("opening_hours")
  public Map<String, OpenCloseTime> openingHours;
  @SerializedName("image")
  public List<String> imageURLs;
  @SerializedName("id")
  public String id;
  @SerializedName("title")
  public String title;
  @SerializedName("location")
  public String location;
  @SerializedName("card_display_only")
  public boolean cardDisplayOnly;
  /**
   * Boxed so that a missing key stays null, and mapToBrowseSpaceItem then falls back to 30 days.
   */
  @SerializedName("booking_days_advanced")
  public Integer bookingDaysAdvanced;
  /**
   * The length of one bookable block; it is both the step and the smallest unit for start times
   * and durations on the booking form.
   */
  @SerializedName("block_size_minutes")
  public int timeSpanInMinutes;
  @SerializedName("external_links")
  public ExternalLinks externalLinks;
  @SerializedName("pay_now")
  public boolean payNow;
  @SerializedName("pay_later")
  public boolean payLater;
  @SerializedName("policy")
  public SharedSpacePolicy policies;
  @SerializedName("payment_tiers")
  public List<PaymentTier> paymentTiers;
  @SerializedName("discount_available")
  public boolean isDiscountAvailable;
  @SerializedName("discount_expiry")
  public String discountExpiry;
  @SerializedName("remaining_redemptions")
  public String remainingRedemptions;
  @SerializedName("discount_description")
  public String discountDescription;
  @SerializedName("taxInclusive")
  public boolean taxInclusive;
  @SerializedName("capture_fields")
  public List<CustomField> customFields;

  /**
   * Writes into the item passed in and returns that same object, so a subclass instance keeps its
   * type; mapToBookSpaceItem depends on this for its cast.
   */
  BrowseSpaceItem mapToBrowseSpaceItem(BrowseSpaceItem browseSpaceItem, String costPerTimeLabel) {
    ImageSliderViewModel spaceImg = new ImageSliderViewModel(imageURLs, true);

    browseSpaceItem.imageSlider = spaceImg;
    browseSpaceItem.spaceId = id;
    browseSpaceItem.title = title;
    browseSpaceItem.location = location;
    browseSpaceItem.costPerTimeSpan = costPerTimeSpan;
    browseSpaceItem.seats = seatCapacity;
    ResourceWrapper resourceWrapper = ResourceWrapper.getInstance();
    // Objects.equals uses BigDecimal.equals, which also compares scale, so a cost of 0.00 does not
    // match BigDecimal.ZERO here and falls through to the next check. That next check uses
    // compareTo, which ignores scale.
    if (cardDisplayOnly && Objects.equals(costPerTimeSpan, BigDecimal.ZERO)) {
      browseSpaceItem.feeAndPeriod = null;
    } else if (costPerTimeSpanPreDiscount.compareTo(BigDecimal.ZERO) == 0) {
      browseSpaceItem.feeAndPeriod = new SpannableString(
          resourceWrapper.getString(R.string.no_payment_required));
    } else {
      // The formatted text combines the caller's label, the cost divided by 100 and the block
      // length in day/hour/minute form.
      String spacePriceAndTimeSpan = resourceWrapper.getString(R.string.spaces_cost_per_timeslot,
          costPerTimeLabel,
          getCostPerTimeSpan(),
          DateTimeExtensions.toDayHourMin(timeSpanInMinutes, ResourceWrapper.getInstance(), true));
      // The plain price is shown when the price equals the pre-discount price (again a
      // scale-sensitive equals) or when either discount text is missing.
      if (Objects.equals(costPerTimeSpan, costPerTimeSpanPreDiscount) ||
          !JavaUtil.isValidStr(costPerTimeSpanPreDiscountDescription) ||
          !JavaUtil.isValidStr(discountDescription)) {
        browseSpaceItem.feeAndPeriod = new SpannableString(spacePriceAndTimeSpan);
      } else {
        // The discount line embeds the plain price, the pre-discount text and the discount
        // description.
        String discountDesc =
            resourceWrapper.getString(R.string.spaces_discounted_cost_per_mins, spacePriceAndTimeSpan,
                costPerTimeSpanPreDiscountDescription, discountDescription);

        // The pre-discount text is greyed and struck through, and the discount description is
        // coloured green. Each span starts at the first indexOf match of its text, so if the same
        // text appears earlier in the line, that earlier copy is the one styled.
        browseSpaceItem.feeAndPeriod = SpannableExtensions.color(
            SpannableExtensions.strike(SpannableExtensions.color(discountDesc,
                resourceWrapper.getColor(R.color.button_disabled),
                discountDesc.indexOf(costPerTimeSpanPreDiscountDescription),
                costPerTimeSpanPreDiscountDescription.length()),
                discountDesc.indexOf(costPerTimeSpanPreDiscountDescription),
                costPerTimeSpanPreDiscountDescription.length()),
            resourceWrapper.getColor(R.color.success_green),
            discountDesc.indexOf(discountDescription),
            discountDescription.length());
      }
    }
    browseSpaceItem.shortDescription = shortDescription;
    browseSpaceItem.features = features;
    browseSpaceItem.minimumBookingMinutes = minimumBookingMinutes;
    browseSpaceItem.maximumBookingMinutes = maximumBookingMinutes;
    browseSpaceItem.bookingCutoffMinutes = bookingCutoffMinutes;
    browseSpaceItem.doesRequireApproval = doesRequireApproval;
    browseSpaceItem.isDisplayOnly = cardDisplayOnly;
    // If the server omits the value, bookings may be made up to 30 days ahead.
    browseSpaceItem.bookingDaysAdvanced =
        bookingDaysAdvanced != null ? bookingDaysAdvanced : 30;
    browseSpaceItem.externalLinks = this.externalLinks;
    browseSpaceItem.paymentTiers = this.paymentTiers;
    browseSpaceItem.blockInMinute = this.timeSpanInMinutes;
    browseSpaceItem.isDiscountAvailable = this.isDiscountAvailable;
    return browseSpaceItem;
  }

  /**
   * The cast holds only because the item handed in is a fresh BookSpaceItem, which
   * mapToBrowseSpaceItem returns unchanged in type.
   */
  public BookSpaceItem mapToBookSpaceItem(String spacePriceLabel) {
    BookSpaceItem bookSpaceItem = (BookSpaceItem) mapToBrowseSpaceItem(new BookSpaceItem(),
        spacePriceLabel);

    bookSpaceItem.seatsCapacity = this.seatCapacity;
    bookSpaceItem.description = this.description;
    bookSpaceItem.payNow = this.payNow;
    bookSpaceItem.payLater = this.payLater;
    // Stored as the scaled value, for example 1234 becomes 12.34.
    bookSpaceItem.costPerBlock = getCostPerTimeSpan();
    bookSpaceItem.openingHours = JavaUtil.unifyMapKey(this.openingHours);
    bookSpaceItem.minBookingDuration = this.minimumBookingMinutes;
    bookSpaceItem.maxBookingDuration = this.maximumBookingMinutes;
    bookSpaceItem.doesRequireApproval = this.doesRequireApproval;
    bookSpaceItem.customFields = customFields;
    // policies itself must be non-null here; only its privacy and terms members are null-checked.
    PolicyUnit privacy = this.policies.privacy;
    bookSpaceItem.privacyPolicy = privacy != null ? privacy.convertToPolicy() : null;
    PolicyUnit terms = this.policies.terms;
    bookSpaceItem.terms = terms != null ? terms.convertToPolicy() : null;
    // The remaining-uses note is built only when both the count and the expiry strings are valid.
    // The count is bolded at its first occurrence in the formatted text.
    if (JavaUtil.isValidStr(remainingRedemptions) && JavaUtil.isValidStr(discountExpiry)) {
      String discountData =
          ResourceWrapper.getInstance().getString(R.string.spaces_discount_remaining_uses,
              remainingRedemptions, discountExpiry);
      bookSpaceItem.discountExpiryInfo =
          SpannableExtensions.bold(discountData, discountData.indexOf(remainingRedemptions),
              remainingRedemptions.length());
    } else {
      bookSpaceItem.discountExpiryInfo = null;
    }
    return bookSpaceItem;
  }

  /**
   * Scales the raw cost to two decimals with HALF_UP, so 1234 gives 12.34 and 1234.5 gives 12.35.
   */
  private BigDecimal getCostPerTimeSpan() {
    return costPerTimeSpan.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
  }
}
