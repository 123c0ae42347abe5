/*
 * Parcelable venue details: site, tenancy, building and address, with the visitor type choices
 * offered as QuantityPriceOption entries.
 */
package com.dalteza.fusionapplication.feature.sine

import android.os.Parcelable
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import kotlinx.parcelize.Parcelize

@Parcelize
data class SineInvitationVenueData(
    val siteId: String,
    val tenancy: String,
    val building: String,
    val address: String,
    val visitorTypes: List<QuantityPriceOption>
) : Parcelable
