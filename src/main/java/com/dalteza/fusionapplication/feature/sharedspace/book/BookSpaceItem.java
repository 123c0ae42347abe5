/*
 * Carries the full booking details of a space on top of the browse-list fields it inherits:
 * capacity, payment options, approval, duration limits, per-block cost, custom fields, policies
 * and opening hours.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book;

import android.text.SpannableString;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.response.OpenCloseTime;
import com.dalteza.fusionapplication.feature.customfields.model.CustomField;
import com.dalteza.fusionapplication.feature.legal.model.Policy;
import com.dalteza.fusionapplication.feature.sharedspace.browsespaces.BrowseSpaceItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class BookSpaceItem
    extends BrowseSpaceItem {

  public String description;
  public int seatsCapacity;
  public boolean payNow;
  public boolean payLater;
  public boolean doesRequireApproval;
  public int minBookingDuration;
  public int maxBookingDuration;
  /**
   * BigDecimal keeps the money value exact, avoiding binary floating-point rounding.
   */
  public BigDecimal costPerBlock;
  public List<CustomField> customFields;
  /**
   * privacyPolicy, terms and discountExpiryInfo may be null, so readers must check them first.
   */
  @Nullable
  public Policy privacyPolicy;
  @Nullable
  public Policy terms;
  public Map<String, OpenCloseTime> openingHours;
  @Nullable
  public SpannableString discountExpiryInfo;

}
