/*
 * Models the two states of the VMS request screen: the form view with its field data, or a
 * submitted result that carries the confirmation screen model.
 */
package com.dalteza.fusionapplication.feature.vms.request.model

import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import java.util.Calendar

/**
 * Being sealed, this limits the state to the two subclasses below, so a when over it needs no else
 * branch.
 */
sealed class VmsRequestState {
    /**
     * Only openingHours and visitTypes are required; the day lists default to empty and the text
     * fields to null.
     */
    data class ViewState(
        val openingHours: String,
        val visitTypes: List<QuantityPriceOption>,
        val availableArrivalDays: List<Calendar> = emptyList(),
        val availableDepartureDays: List<Calendar> = emptyList(),
        val floorFieldText: String? = null,
        val floorInfoText: String? = null,
        val arrivalTimeFrom: String? = null,
        val arrivalTimeTo: String? = null,
        val departureTimeFrom: String? = null,
        val departureTimeTo: String? = null
    ) : VmsRequestState()

    /**
     * As a plain class rather than a data class, two Submitted instances are equal only if they
     * are the same object.
     */
    class Submitted(val confirmationModel: ConfirmationScreenModel): VmsRequestState()
}
