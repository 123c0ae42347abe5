/*
 * Reports offer interactions to analytics. Taps and redemptions go to
 * AnalyticsUtil.trackAnalyticsForBe with the offer id as a string, and views go to AnalyticsHelper
 * as screen or event tracking. A redemption reports through both paths in one call. The object
 * keeps no state, so its methods can be called in any order.
 */
package com.dalteza.fusionapplication.feature.offers

import android.content.Context
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import kotlin.jvm.JvmStatic

object OffersAnalytics {

   @JvmStatic
   fun offerTapped(context: Context, offerId: Int) {
      AnalyticsUtil.trackAnalyticsForBe(
         context,
         EventName.OFFERS_TAPPED.key,
         EventCategory.OFFERS.key,
         offerId.toString()
      )
   }

   @JvmStatic
   fun offerViewed(offerId: Int) {
      // Only this screen view carries a parameter map, holding the offer id; the pin and list
      // views below send none.
      AnalyticsHelper.trackScreen(
         AnalyticsScreen.OFFERS_DETAIL_VIEW,
         AnalyticsCategory.OFFERS,
         mapOf(
            Pair(AnalyticsParameter.OFFER_ID, offerId.toString())
         )
      )
   }

   @JvmStatic
   fun offerRedeemed(context: Context, offerId: Int) {
      // Sends one record through AnalyticsUtil, then an event and a confirmation screen view
      // through AnalyticsHelper, in that order.
      AnalyticsUtil.trackAnalyticsForBe(
         context,
         EventName.OFFERS_REDEEMED.key,
         EventCategory.OFFERS.key,
         offerId.toString()
      )
      AnalyticsHelper.trackEvent(AnalyticsEvent.OFFERS_REDEEMED, AnalyticsCategory.OFFERS)
      AnalyticsHelper.trackScreen(
         AnalyticsScreen.OFFERS_CONFIRMATION_VIEW,
         AnalyticsCategory.OFFERS
      )
   }

   fun pinShown() {
      AnalyticsHelper.trackScreen(
         AnalyticsScreen.OFFERS_PIN_VIEW,
         AnalyticsCategory.OFFERS,
      )
   }

   fun offerListShown() {
      AnalyticsHelper.trackScreen(
         AnalyticsScreen.OFFERS_LIST_VIEW,
         AnalyticsCategory.OFFERS,
      )
   }

}
