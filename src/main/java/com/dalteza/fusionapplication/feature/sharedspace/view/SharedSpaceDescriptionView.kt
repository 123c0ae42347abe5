/*
 * Fills a shared-space summary widget from values that are already formatted, and hides each row
 * whose input is missing. The binding is inflated and attached to this layout when any constructor
 * runs, so load can be called right after construction. limitDescriptionLines only changes how the
 * description is cut off, so it can be called before or after load.
 */
package com.dalteza.fusionapplication.feature.sharedspace.view

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.WidgetSpaceDescriptionBinding
import com.dalteza.fusionapplication.feature.sharedspace.model.PaymentTier
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceFeature
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.setHtmlText

class SharedSpaceDescriptionView : ConstraintLayout {

    private val binding = WidgetSpaceDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun load(
        seatsCapacity: String?,
        blockFee: SpannableString?,
        spaceDescription: String?,
        features: List<SharedSpaceFeature>?,
        durationDescription: String?,
        cutoffDescription: String?,
        paymentTiers: List<PaymentTier>,
        onClickListener: OnClickListener?
    ) {

        // Seat capacity
        binding.seatCapacityText.text = seatsCapacity
        // Only null hides the row; an empty string still shows an empty seat row.
        binding.seatsGroup.visibility = if (seatsCapacity == null) View.GONE else View.VISIBLE

        // Show space description if available
        binding.spaceDescriptionText.setHtmlText(spaceDescription.cleanTagWhiteSpacesHtml(), null)
        // Visibility is judged on the raw description, while the text shown is the HTML-cleaned
        // version.
        binding.spaceDescriptionText.visibility = if (JavaUtil.isValidStr(spaceDescription))
            View.VISIBLE else View.GONE

        // Payment
        if (paymentTiers.size <= 1) {
            binding.blockFeeText.text = blockFee
            binding.blockFeeText.setOnClickListener(null)
            binding.blockFeeText.paintFlags = binding.blockFeeText.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        } else {
            binding.blockFeeText.text = resources.getString(R.string.payment_tiers_view_rates)
            binding.blockFeeText.paintFlags = binding.blockFeeText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.blockFeeText.setOnClickListener { onClickListener?.onViewRatesClick() }
        }
        // The payment row follows blockFee alone, so a null fee hides it even when several tiers
        // exist.
        binding.paymentGroup.visibility = if (blockFee == null) View.GONE else View.VISIBLE

        // Duration
        binding.durationText.text = durationDescription
        binding.durationGroup.visibility =
            if (durationDescription == null) View.GONE else View.VISIBLE

        // Cancellation policy
        binding.cutoffText.text = cutoffDescription
        binding.cancellationGroup.visibility =
            if (cutoffDescription == null) View.GONE else View.VISIBLE

        // Features
        if (features?.isNotEmpty() == true) {
            // Joins names with a comma and space, e.g. features named Wifi and Desk give "Wifi,
            // Desk"; no separator follows the last name.
            val featureStringBuilder = StringBuilder()
            features.forEachIndexed { index, spaceFeature ->
                featureStringBuilder.append(spaceFeature.name)
                if (index < features.size - 1) featureStringBuilder.append(", ")
            }
            binding.featuresText.text = featureStringBuilder.toString()
        }
        // For null or empty features the text keeps its old value, but the row is hidden.
        binding.featuresGroup.visibility =
            if (features.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun limitDescriptionLines(maxLines: Int) {
        // Zero or negative values are ignored, which leaves any earlier truncation settings in
        // place.
        if (maxLines > 0) {
            binding.spaceDescriptionText.ellipsize = TextUtils.TruncateAt.END
            binding.spaceDescriptionText.maxLines = maxLines
        }
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface OnClickListener {
        fun onViewRatesClick()
    }

}
