/*
 * Fills one row of the HID keys list from an Origo mobile key, or with pending-access messages
 * when the key is null. Tapping the key image opens the HID tutorial dialog. It also records a
 * view-guide event with the card number through both AnalyticsUtil and AnalyticsHelper.
 */
package com.dalteza.fusionapplication.feature.hid.cards

import android.view.View

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowHidKeysBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter
import com.dalteza.fusionapplication.feature.hid.tutorial.HidTutorialMainFragment
import com.dalteza.fusionapplication.utility.extensions.getFragmentManager
import com.selbevia.origo.api.OrigoMobileKey

data class HidCardAdapterItem(val key: OrigoMobileKey?) : AdapterItem<RowHidKeysBinding>() {

    override val layoutRes: Int = R.layout.row_hid_keys

    /**
     * Uses "00000" when the key is null, so every null-key item gets the same id. This is the same
     * fallback the click handler reports.
     */
    override var itemId: String = key?.cardNumber ?: "00000"

    override fun initializeViewBinding(view: View): RowHidKeysBinding {
        return RowHidKeysBinding.bind(view)
    }

    override fun bind(viewBinding: RowHidKeysBinding, position: Int) {
        val context = viewBinding.root.context

        key?.let {
            viewBinding.tvHidLabel.text = it.label
            viewBinding.tvHidKey.text = context.getString(R.string.hid_card_number, key.cardNumber)
            // INVISIBLE rather than GONE keeps the view's space in the row. The text is set
            // whether or not the view is visible.
            viewBinding.tvHidAccessMessage.visibility = if (key.beginDate == null) View.INVISIBLE else View.VISIBLE
            viewBinding.tvHidAccessMessage.text = context.getString(R.string.hid_card_access_grant_msg, key.beginDate?.toString())
        } ?: run {
            viewBinding.tvHidKey.text = context.getString(R.string.hid_no_card_access_pending_msg)
            viewBinding.tvHidAccessMessage.text = context.getString(R.string.hid_no_card_access_info_msg)
        }

        viewBinding.imgHidKey.setOnClickListener {
            // The card number is read on each tap, using the same "00000" fallback as itemId.
            val cardNumber = key?.cardNumber ?: "00000"

            // The dialog opens only if a FragmentManager can be found from the row's context. The
            // analytics calls below run either way.
            context.getFragmentManager()?.let { fragmentManager ->
                HidTutorialMainFragment.newInstance(2)
                        .show(fragmentManager, "")
            }

            // The same card number goes to both analytics channels under their own parameter keys.
            val param = bundleOf(
                    EventParameter.HID_VIEW_GUIDE_TAPPED_CARD_NUMBER.key to cardNumber
            )
            AnalyticsUtil.trackEventsForFb(
                    context,
                    EventName.HID_VIEW_GUIDE_TAPPED.key,
                    param
            )
            AnalyticsHelper.trackEvent(
                    AnalyticsEvent.HID_VIEW_GUIDE_TAPPED,
                    AnalyticsCategory.HID, mapOf(
                    AnalyticsParameter.TYPE to AnalyticsCategory.HID.key,
                    AnalyticsParameter.HID_VIEW_GUIDE_TAPPED_CARD_NUMBER to cardNumber
            )
            )
        }
    }
}
