/*
 * Takes the user through each policy that needs a forced upgrade, one at a time. onCreate gets the
 * list from PolicyProvider, and handleForceUpgrade removes the first policy and opens
 * TermsModalActivity in FORCE_WRITE mode for it. When that screen returns, whatever its result,
 * the callback calls handleForceUpgrade again, so the queue empties one policy per round and the
 * activity then finishes. Back presses are ignored, so the sequence cannot be skipped.
 */
package com.dalteza.fusionapplication.feature.legal

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.legal.model.Policy
import com.dalteza.fusionapplication.utility.JavaUtil

class PolicyUpgradeActivity : CbreActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, PolicyUpgradeActivity::class.java)
        }
    }

    private lateinit var forceUpgradePolicies: MutableList<Policy>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A mutable copy is needed because handleForceUpgrade removes entries as it goes.
        forceUpgradePolicies = PolicyProvider.getInstance().needForceUpgradePolicies().toMutableList()
        handleForceUpgrade()
    }

    override val rootView: View get() {
        return window.decorView.rootView
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. The returned result is ignored.
     */
    private val startActivityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            handleForceUpgrade()
        }

    private fun handleForceUpgrade() {
        if (JavaUtil.isValidList(forceUpgradePolicies)) {
            startActivityForResult.launch(
                TermsModalActivity.createIntent(
                    this, forceUpgradePolicies.removeAt(0), TermsModalActivity.Mode.FORCE_WRITE,
                    AnalyticsScreen.T_C_PRIVACY, AnalyticsCategory.TERMS_AND_POLICIES
                )
            )
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Do nothing, prevent back pressed
    }

}
