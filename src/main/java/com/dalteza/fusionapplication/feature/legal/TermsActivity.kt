/*
 * Shows one policy's document in a web view and, unless in READ mode, lets the user accept or
 * decline it. createIntent packs the policy, the mode and the analytics screen and category as
 * extras, which onCreate reads back before it builds the view and logs the screen. A choice is
 * stored on the policy and sent through PolicyProvider.syncToServer in a lifecycle coroutine. On
 * success the choice is returned as a RESULT_OK extra under ACCEPT_POLICY_KEY and the activity
 * closes. In FORCE_WRITE mode, declining a mandatory policy or pressing back only shows an alert.
 */
package com.dalteza.fusionapplication.feature.legal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.ActivityTermsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.webview.WebViewFragment
import com.dalteza.fusionapplication.utility.Utility
import kotlinx.coroutines.launch

class TermsActivity : CbreActivity() {

    enum class Mode {
        READ, FORCE_WRITE
    }

    companion object {

        /**
         * Extra name under which the accept/decline Boolean is returned to the caller.
         */
        const val ACCEPT_POLICY_KEY = "result"

        /**
         * These keys must match the ones read in onCreate. There each value is cast to a non-null
         * type, so a missing extra throws when the activity starts.
         */
        fun createIntent(context: Context, policy: Policy, mode: Mode, screen: AnalyticsScreen, category: AnalyticsCategory): Intent {
            return Intent(context, TermsActivity::class.java)
                .putExtra("LEGAL_SOURCE_KEY", policy)
                .putExtra("Modifiable_Key", mode)
                .putExtra("Screen_Key", screen)
                .putExtra("Category_Key", category)
        }

    }

    private lateinit var binding: ActivityTermsBinding

    private lateinit var policyProvider: PolicyProvider

    private lateinit var policy: Policy

    private lateinit var mode: Mode

    private lateinit var screen: AnalyticsScreen

    private lateinit var category: AnalyticsCategory

    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        policyProvider = PolicyProvider.getInstance()
        policy = intent.getSerializableExtra("LEGAL_SOURCE_KEY") as Policy
        mode = intent.getSerializableExtra("Modifiable_Key") as Mode
        screen = intent.getSerializableExtra("Screen_Key") as AnalyticsScreen
        category = intent.getSerializableExtra("Category_Key") as AnalyticsCategory

        title = policy.title
        initializeView()

        AnalyticsHelper.trackScreen(screen, category, mapOf(
            AnalyticsParameter.POLICY_ID to policy.id,
            AnalyticsParameter.POLICY_TITLE to policy.title
        ))
    }

    private fun initializeView() {
        binding.cbreToolbarView.setTitle(title)
        binding.cbreToolbarView.setOnBackClickListener { onBackPressed() }

        Utility.changeBackgroundThemeColor(binding.tvAccept, getColor(R.color.btn_agree))
        binding.tvAccept.setOnClickListener { onSubmit(true) }

        Utility.changeBackgroundThemeColor(binding.tvDecline, getColor(R.color.btn_decline))
        binding.tvDecline.setOnClickListener { onSubmit(false) }

        WebViewFragment
            .newInstance(policy.link, true, false, "", false)
            .display(this)

        // The accept/decline bar is hidden in READ mode and shown in FORCE_WRITE mode.
        binding.llBottomView.visibility = if (mode != Mode.READ) View.VISIBLE else View.GONE
    }

    private fun onSubmit(accepted: Boolean) {
        // In FORCE_WRITE mode a decline of a mandatory policy is refused: the alert appears and
        // nothing is sent. Any other choice, including declining an optional policy, goes to the
        // server.
        if (mode == Mode.FORCE_WRITE) {
            if (!accepted && policy.isMandatory) {
                showConfirmationDialog()
                return
            }
        }

        // Set before the sync so the policy passed to syncToServer carries the user's choice.
        policy.accepted = accepted
        binding.progressLayout.appProgressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val resource = policyProvider.syncToServer(policy)
            // Hidden before branching, so the progress bar clears on both success and failure.
            binding.progressLayout.appProgressBar.visibility = View.GONE
            // Only Success sets a result and closes. Other Resource states leave the screen open.
            when (resource) {
                is Resource.Failure -> handleFailure(resource)
                is Resource.Success -> {
                    setActivityResult(accepted)
                    finish()
                }
                else -> {}
            }
        }
    }

    override val rootView: View get() {
        return findViewById(R.id.mainLayout)
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Outside FORCE_WRITE mode, back closes without setting a result, so the caller gets
        // RESULT_CANCELED. In FORCE_WRITE mode the screen can only be left by a successful sync.
        if (mode != Mode.FORCE_WRITE) {
            finish()
        } else {
            showConfirmationDialog()
        }
    }

    private fun setActivityResult(accepted: Boolean) {
        val intent = Intent()
        intent.putExtra(ACCEPT_POLICY_KEY, accepted)
        setResult(Activity.RESULT_OK, intent)
    }

    private fun showConfirmationDialog() {
        Utility.getConfirmDialog(this, null,
            getString(R.string.policy_force_upgrade_alert),
            getString(R.string.common_ok), null, true, null
        )
    }
}
