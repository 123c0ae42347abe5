/*
 * Hosts the error screen for a TelecommandData. launchActivity wraps the data in a Bundle under
 * "TELECOMMAND_DATA" and stores it as the "BUNDLE_DATA" extra. onCreate unpacks it and shows the
 * fragment that matches the data's subtype. Once this screen is up, later telecommand messages
 * only show their text.
 */
package com.dalteza.fusionapplication.common.telecommand

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.data.model.BlockedUser
import com.dalteza.fusionapplication.data.model.DeactivatedTenant
import com.dalteza.fusionapplication.data.model.ForceUpdateData
import com.dalteza.fusionapplication.data.model.TelecommandData
import com.dalteza.fusionapplication.databinding.ActivityTelecommandErrorBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Activity that displays the error screen matching the given [TelecommandData].
 */
@AndroidEntryPoint(CbreActivity::class)
class TelecommandErrorActivity : Hilt_TelecommandErrorActivity() {
    private lateinit var binding: ActivityTelecommandErrorBinding

    /**
     * Valid only after onCreate sets binding; earlier access throws
     * UninitializedPropertyAccessException.
     */
    override val rootView: View get() {
        return binding.root
    }

    /**
     * Shows msg instead of routing the data again, which avoids opening another error screen from
     * this one.
     */
    override fun handleTelecommandData(msg: String, data: TelecommandData) {
        showError(msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTelecommandErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws NullPointerException if the activity is started without the extra. Both keys must
        // match those written in launchActivity.
        val bundle = intent.getBundleExtra("BUNDLE_DATA")!!
        require(bundle.containsKey("TELECOMMAND_DATA")) { "Bundle has no key TELECOMMAND_DATA" }
        val data = bundle.get("TELECOMMAND_DATA") as? TelecommandData
            ?: throw IllegalStateException("Wrong type found in Bundle for key TELECOMMAND_DATA")
        // The when has no else branch, so it compiles only while these three types cover every
        // TelecommandData. A new subtype needs its own branch here.
        val baseTelecommandErrorFragment = when (data) {
            is ForceUpdateData -> ForceUpdateFragment.newInstance(data)
            is BlockedUser -> BlockedErrorFragment.newInstance(data)
            is DeactivatedTenant -> DeactivatedTenantErrorFragment.newInstance(data)
        }
        baseTelecommandErrorFragment.display(this)
    }

    companion object {
        fun launchActivity(parentActivity: CbreActivity, data: TelecommandData) {
            val intent = Intent(parentActivity, TelecommandErrorActivity::class.java)
                .putExtra("BUNDLE_DATA", Bundle().apply { putParcelable("TELECOMMAND_DATA", data) })
            parentActivity.startActivity(intent)
        }
    }
}
