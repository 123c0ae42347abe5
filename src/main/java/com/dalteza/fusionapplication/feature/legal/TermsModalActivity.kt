/*
 * Shows a policy document in a web view as a modal and, unless it is opened read-only, lets the
 * user accept or decline it, syncing the choice to the server before returning it to the caller.
 * Callers build the launching intent with createIntent, and onCreate reads its extras back under
 * the same keys before initializeView wires the buttons. Both submitting and leaving depend on the
 * mode. In FORCE_WRITE, declining a mandatory policy or pressing back only shows a confirmation
 * dialog. A successful sync sends the choice back under ACCEPT_POLICY_KEY.
 */
package com.dalteza.fusionapplication.feature.legal

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.ActivityTermsModalBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.feature.webview.WebViewFragment
import com.dalteza.fusionapplication.utility.Utility
import kotlinx.coroutines.launch

class TermsModalActivity : CbreActivity() {

    private lateinit var binding: ActivityTermsModalBinding
    private lateinit var policy: Policy
    private lateinit var policyProvider: PolicyProvider
    /**
     * Decides whether the accept/decline bar is shown and whether the screen can be left without
     * answering.
     */
    private lateinit var mode: Mode
    private lateinit var screen: AnalyticsScreen
    private lateinit var category: AnalyticsCategory
    private var title: String? = null

    enum class Mode {
        READ, WRITE, FORCE_WRITE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsModalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        policyProvider = PolicyProvider.getInstance()
        // These casts expect every extra that createIntent puts in, since a missing or differently
        // typed extra fails the cast here.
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
        binding.acceptBtn.setOnClickListener { onSubmit(true) }
        binding.declineBtn.setOnClickListener { onSubmit(false) }
        binding.dismissBtn.setOnClickListener { onBackPressed() }
        val fragment = WebViewFragment.newInstance(policy.link, true, false, "", false)
        fragment.display(this)
        // WRITE and FORCE_WRITE both show the bar, and only READ hides it.
        binding.bottomView.visibility = if (mode != Mode.READ) View.VISIBLE else View.GONE
    }

    private fun onSubmit(accepted: Boolean) {
        // Only this combination blocks the answer. For example, declining an optional policy in
        // FORCE_WRITE still syncs accepted = false and closes.
        if (mode == Mode.FORCE_WRITE && !accepted && policy.isMandatory) {
            showConfirmationDialog()
        } else {
            // Set before the sync so that the policy sent to the server carries the user's choice.
            policy.accepted = accepted
            binding.progressLayout.appProgressBar.visibility = View.VISIBLE
            lifecycleScope.launch {
                val response = policyProvider.syncToServer(policy)
                // The progress bar is hidden for every response before branching on it.
                binding.progressLayout.appProgressBar.visibility = View.GONE
                // On failure the activity stays open and the user can answer again. Any other
                // Resource state is ignored.
                when (response) {
                    is Resource.Failure -> handleFailure(response)
                    is Resource.Success -> {
                        setActivityResult(accepted)
                        finish()
                    }
                    else -> {}
                }
            }
        }
    }

    override val rootView: View get() = this.findViewById(R.id.mainLayout)

    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In READ and WRITE the activity closes without setting a result.
        if (mode != Mode.FORCE_WRITE) {
            finish()
        } else {
            showConfirmationDialog()
        }
    }

    private fun setActivityResult(accepted: Boolean) {
        val intent = Intent().apply {
            putExtra(ACCEPT_POLICY_KEY, accepted)
        }
        setResult(RESULT_OK, intent)
    }

    private fun showConfirmationDialog() {
        Utility.getConfirmDialog(this, null, getString(R.string.policy_force_upgrade_alert))
    }

    override fun onResume() {
        super.onResume()
        // These changes give a black status bar with light icons turned off, and onPause restores
        // the theme colour, so they apply only while this screen is in front.
        run {
            window.run {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = ResourcesCompat.getColor(resources, R.color.black, null)
            }
            Utility.setLightStatusBar(false, window)
        }
    }

    override fun onPause() {
        super.onPause()
        Utility.setStatusBarColor(this, cbreConfig.theme)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, policy: Policy, mode: Mode, screen: AnalyticsScreen, category: AnalyticsCategory): Intent {
            return Intent(context, TermsModalActivity::class.java)
                .putExtra("LEGAL_SOURCE_KEY", policy)
                .putExtra("Modifiable_Key", mode)
                .putExtra("Screen_Key", screen)
                .putExtra("Category_Key", category)
        }

       /**
        * The extra holds the Boolean passed to onSubmit, and it is set only after a successful
        * sync.
        */
       const val ACCEPT_POLICY_KEY = "result"
    }
}
