/*
 * Models a loading bay request screen as a closed hierarchy, so a when can cover every case: two
 * view states that share height limit and opening hours text, and a submitted state holding only a
 * confirmation model.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request.model

import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.InfoLabelView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import java.util.Calendar

sealed class LoadingBayRequestState {
    sealed class ViewState(
        open val heightLimitText: String?,
        open val openingHoursText: String
    ) : LoadingBayRequestState() {

        /**
         * As a data class it compares by field values and gains copy; the nullable building and
         * floor indices are stored apart from their lists.
         */
        data class AvailableLoadingBay(
            override val heightLimitText: String?,
            override val openingHoursText: String,
            val buildings: List<QuantityPriceOption>,
            val buildingIndex: Int?,
            val floors: List<QuantityPriceOption>,
            val floorIndex: Int?,
            val shop: String?,
            val availableDays: ArrayList<Calendar>,
            val availableTimes: List<QuantityPriceOption>,
            val companyData: String?,
            val vehicleData: String?,
            val regoData: String?
        ) : ViewState(heightLimitText, openingHoursText)

        /**
         * Its first two parameters are passed up to ViewState's open properties rather than stored
         * here, and as a plain class it compares by identity.
         */
        class UnavailableLoadingBay(
            heightLimitText: String?,
            openingHoursText: String,
            val infoLabelState: InfoLabelView.State,
            val infoLabelText: String?
        ) : ViewState(heightLimitText, openingHoursText)
    }

    /**
     * Lies outside ViewState, so it carries no height limit or opening hours text.
     */
    class Submitted(val confirmationModel: ConfirmationScreenModel) : LoadingBayRequestState()
}
