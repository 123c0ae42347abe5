/*
 * Holds the data for one browsable shared space as public mutable fields, with no constructor or
 * checks, so callers set and read each field directly. It is marked Serializable.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespaces;

import android.text.SpannableString;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.feature.sharedspace.model.PaymentTier;
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceFeature;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class BrowseSpaceItem implements Serializable {

    public String title;
    public String spaceId;
    public String location;
    /**
     * BigDecimal keeps the cost exact, so there is no binary floating-point rounding when it is
     * displayed or used in arithmetic.
     */
    public BigDecimal costPerTimeSpan;
    /**
     * Marked nullable, so any code that reads it must handle a missing fee-and-period text.
     */
    @Nullable
    public SpannableString feeAndPeriod;
    public int bookingDaysAdvanced;
    public ImageSliderViewModel imageSlider;
    public int seats;
    public List<SharedSpaceFeature> features;
    public String shortDescription;
    public boolean doesRequireApproval;
    public boolean isDiscountAvailable;
    public boolean isDisplayOnly;
    public ExternalLinks externalLinks;
    /**
     * All four minute fields share one unit, so they can be compared with each other directly.
     */
    public int blockInMinute; //Value is in minute
    public int minimumBookingMinutes; //Value is in minute
    public int maximumBookingMinutes; //Value is in minute
    public int bookingCutoffMinutes; //Value is in minute
    public List<PaymentTier> paymentTiers;

}
