/*
 * Shows one VendorPolicy as a checkbox row in a list. bind writes the title and accepted state
 * into the PolicyCheckboxLayout and attaches a listener. That listener reports check changes to
 * onCheckChanged with the row position, and opens the full terms in read mode when the policy text
 * is tapped.
 */
package com.dalteza.fusionapplication.feature.legal.model

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout
import com.dalteza.fusionapplication.databinding.PolicyCheckboxItemBinding
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.legal.TermsModalActivity

class VendorsPolicyAdapterItem(private val vendorPolicy: VendorPolicy,
                               val onCheckChanged: (isChecked: Boolean, position: Int) -> Unit) : AdapterItem<PolicyCheckboxItemBinding>() {
    /**
     * Rows are identified by the policy id, not by the vendorId that VendorPolicy equality uses.
     */
    override var itemId: String = vendorPolicy.id
    override val layoutRes: Int
        get() = R.layout.policy_checkbox_item

    override fun initializeViewBinding(view: View): PolicyCheckboxItemBinding {
        return PolicyCheckboxItemBinding.bind(view)
    }

    override fun bind(viewBinding: PolicyCheckboxItemBinding, position: Int) {
        viewBinding.policyLayout.setPolicyText(vendorPolicy.title)
        viewBinding.policyLayout.setChecked(vendorPolicy.accepted)
        viewBinding.policyLayout.setOnPolicyClickListener(object : PolicyCheckboxLayout.OnPolicyClickListener {
            override fun onCheckChanged(isChecked: Boolean) {
                // The position is the one passed to this bind call, so the listener is set again
                // on every bind of a recycled view to keep it current.
                onCheckChanged.invoke(isChecked, position)
            }

            override fun onPolicyClicked() {
                viewBinding.root.context.startActivity(TermsModalActivity.createIntent(viewBinding.root.context, vendorPolicy, TermsModalActivity.Mode.READ, AnalyticsScreen.T_C_VENDOR_DETAIL_VIEW, AnalyticsCategory.REGISTRATION))
            }
        })
    }
}
