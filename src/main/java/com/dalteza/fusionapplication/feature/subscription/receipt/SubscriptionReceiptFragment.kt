/*
 * Shows one subscription history entry as a receipt. newInstance stores the entry in the
 * fragment's arguments under a fixed key, and onViewCreated reads it back and fills the bound text
 * views. The key string must be the same in both places. The binding is only read from
 * onViewCreated, after the view exists.
 */
package com.dalteza.fusionapplication.feature.subscription.receipt

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.databinding.FragmentSubscriptionReceiptBinding
import com.dalteza.fusionapplication.feature.subscription.model.SubscriptionHistoryResponse
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/*
    Display subscription receipt
 */
class SubscriptionReceiptFragment: CbreFragment(R.layout.fragment_subscription_receipt) {
    /**
     * Binds the inflated receipt layout to the view that onViewCreated receives.
     */
    private val binding by viewBinding(FragmentSubscriptionReceiptBinding::bind)

    companion object {
        fun newInstance(item: SubscriptionHistoryResponse): SubscriptionReceiptFragment {
            val fragment = SubscriptionReceiptFragment()

            // The key must match the one read in onViewCreated. bundleOf throws if the item is not
            // a type a Bundle can store.
            fragment.arguments = bundleOf("subscription_history" to item)

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val obj: SubscriptionHistoryResponse

        // A missing key and a wrong value type fail with different exceptions. A fragment built
        // without newInstance therefore crashes here instead of showing blank fields.
        requireArguments().run {
            if (!containsKey("subscription_history")) {
                throw IllegalArgumentException("Bundle has no key subscription_history")
            }
            // as? yields null for a value of another type, and the elvis operator turns that null
            // into the exception.
            obj = this["subscription_history"] as? SubscriptionHistoryResponse ?: throw IllegalStateException("Wrong type found in Bundle for key subscription_history")
        }

        binding.run {
            valSubDate.text = obj.date
            valSubId.text = obj.id.toString()
            valSubMethod.text = getString(R.string.subscription_card_details, obj.cardType, obj.lastFourDigits)
            valSubName.text = obj.name
            // The total joins the currency symbol from building and the cost through a
            // two-placeholder string resource.
            valSubTotal.text = getString(R.string.common_two_texts, building.currencySymbol, obj.cost)
        }
    }
}
