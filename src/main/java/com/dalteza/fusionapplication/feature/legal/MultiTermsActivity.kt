/*
 * Shows the stored vendor policies as a checkbox list with a "select all" checkbox, and edits one
 * shared Policies object that is loaded from PolicyProvider in onCreate. Row clicks change single
 * vendor entries and then sync the select-all box. A select-all click changes the policies in bulk
 * and then rebuilds the list. The Mode extra decides how changes are kept: WRITE shows an accept
 * button that saves and syncs to the server, while READ saves locally on back and returns
 * RESULT_OK.
 */
package com.dalteza.fusionapplication.feature.legal

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.ActivityMultiTermsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.legal.model.Policies
import com.dalteza.fusionapplication.feature.legal.model.VendorsPolicyAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.withItems
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * Multiple Terms Screen
 */
class MultiTermsActivity : CbreActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, mode: Mode?): Intent {
            // Any mode may be passed, including null; with null neither the READ nor the WRITE
            // branch runs, so no accept button is shown and back does not save.
            return Intent(context, MultiTermsActivity::class.java)
                .putExtra("Modifiable_Key", mode)
        }
    }

    enum class Mode {
        READ,
        WRITE
    }

    private var mode: Mode? = null

    private lateinit var policies: Policies

    /**
     * False only for the one select-all change made by updateSelectAllCheckbox, so that
     * programmatic change skips the bulk operation; onCheckChanged then sets it back to true.
     */
    private var checkboxUserInteraction = true

    private lateinit var binding: ActivityMultiTermsBinding

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMultiTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rootLayout.setBackgroundColor(
            cbreConfig.theme.mobileDark
        )

        Utility.setGradient(
            binding.rootLayout, cbreConfig.theme
        )

        with(binding.cbreToolbarView) {
            //toolbar changes
            setBackgroundColor(Color.TRANSPARENT)

            title = cbreConfig.getBuildingData().globalVendorsTitle

            setOnBackClickListener {
                onBackPressed()
            }
        }

        AppCompatResources.getDrawable(this, R.drawable.right_arrow)?.apply {
            colorFilter = PorterDuffColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_ATOP
            )
        }

        setupBottomLayout()

        // If nothing is stored, getPolicies returns Policies with all fields null, so the vendor
        // list is empty.
        policies = PolicyProvider.getInstance().getPolicies()

        setVendorPolicies()

        // This is set before the listener below is registered, so the initial state does not
        // trigger a bulk change.
        binding.selectAllCheckbox.isChecked = policies.allIndividualVendorPoliciesAccepted()

        binding.selectAllCheckbox.setPolicyText(getString(R.string.select_all))

        binding.selectAllCheckbox.setOnPolicyClickListener(object : PolicyCheckboxLayout.OnPolicyClickListener {
            override fun onPolicyClicked() {
            }

            override fun onCheckChanged(isChecked: Boolean) {
                if (checkboxUserInteraction) {
                    // Rebuilds the adapter items so every row shows the states set by the bulk
                    // operation.
                    policies.batchOperateGeneralAndVendorPolicies(isChecked)
                    setVendorPolicies()
                }
                checkboxUserInteraction = true
            }
        })

        //facebook tracking
        AnalyticsUtil.trackScreensForFb(this, ScreenName.T_C_VENDOR_LIST.key)

        //screen tracking
        AnalyticsHelper.trackScreen(
            AnalyticsScreen.T_C_VENDOR_LIST,
            AnalyticsCategory.REGISTRATION
        )
    }

    private fun setVendorPolicies() {
        // A null vendorPolicies gives an empty list, and each item reports clicks back through
        // onChecked.
        val adapterItems =
            policies.vendorPolicies?.map { VendorsPolicyAdapterItem(it, this::onChecked) }
                ?: emptyList()
        binding.vendorsList.withItems(adapterItems)
    }

    private fun onChecked(isChecked: Boolean, position: Int) {
        // Position indexes vendorPolicies directly, because the adapter items are mapped from it
        // in the same order.
        policies.vendorPolicies?.get(position)?.accepted = isChecked
        updateSelectAllCheckbox()
    }

    private fun setupBottomLayout() {
        mode = intent.getSerializableExtra("Modifiable_Key") as Mode?

        if (mode == Mode.WRITE) {
            binding.llBottomView.visibility = View.VISIBLE

            Utility.changeBackgroundThemeColor(binding.tvAccept, ContextCompat.getColor(this, R.color.btn_agree))

            binding.tvAccept.setOnClickListener {
                binding.loadingView.appProgressBar.visibility = View.VISIBLE

                // The coroutine is tied to the activity lifecycle, and the progress bar stays
                // visible until the save-and-sync call returns.
                lifecycleScope.launch {
                    val syncToServer = PolicyProvider.getInstance()
                        .saveAndSyncToServer(policies)

                    binding.loadingView.appProgressBar.visibility = View.GONE

                    // A Failure stays on screen through handleFailure and a Success closes the
                    // screen; any other result, including null, leaves the screen open with no
                    // message.
                    when (syncToServer) {
                        is Resource.Failure -> {
                            handleFailure(syncToServer)
                        }
                        is Resource.Success -> {
                            onBackPressed()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override val rootView: View get() {
        return binding.rootLayout
    }

    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
       // Only READ saves here. In WRITE mode back just finishes, so edits made without pressing
       // accept are not stored.
       if(mode == Mode.READ) {
            // save policies when leaving
           PolicyProvider.getInstance().savePolicies(policies)
            setResult(RESULT_OK, Intent())
        }
        finish()
    }

    /**
     * Update selectAllCheckbox according to
     * whether all the vendor policies are accepted
     */
    private fun updateSelectAllCheckbox() {
        val allAccepted = policies.allIndividualVendorPoliciesAccepted()

        // Example: if three vendors are accepted while the box is unchecked, the flag is cleared
        // and the box is checked. The listener then skips the bulk operation and sets the flag
        // back to true. The isResumed check skips updates when the activity is not resumed.
        if (isResumed && binding.selectAllCheckbox.isChecked != allAccepted) {
            checkboxUserInteraction = false
            binding.selectAllCheckbox.isChecked = allAccepted
        }
    }
}
