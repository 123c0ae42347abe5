/*
 * Lets a user enter a registration pin for either a building or a tenancy, then moves on to
 * personal details once the pin is accepted. The extras set by getIntent pick the mode. A
 * throttled tap on Continue asks ValidatePinViewModel to check the pin. Every state the view model
 * publishes goes through handleState, which switches the progress bar and warning and navigates on
 * success.
 */
package com.dalteza.fusionapplication.feature.registration.pin

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ResponseException
import com.dalteza.fusionapplication.databinding.ActivityValidatePinBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.registration.personaldetails.PersonalDetailsActivity
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.showKeyboard
import com.jakewharton.rxbinding2.view.RxView
import com.dalteza.fusionapplication.feature.registration.BaseRegistrationActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * @description This activity allows a user to enter a pin number to begin the registration process.
 */

@AndroidEntryPoint(BaseRegistrationActivity::class)
class ValidatePinActivity : Hilt_ValidatePinActivity() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun getIntent(context: Context, tenantId: String? = null, tenantPosition: Int = -1) =
            Intent(context, ValidatePinActivity::class.java).apply {
                putExtra("tenantId", tenantId)
                putExtra("tenantPosition", tenantPosition)
            }
    }

    private val viewModel: ValidatePinViewModel by viewModels()
    private var tenantId: String? = ""
    private var tenantPosition: Int = 0
    private var disposable: Disposable? = null
    private lateinit var binding: ActivityValidatePinBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityValidatePinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra returns null when the extra is absent or was put as null, which sends the
        // view model down the building pin path; the empty-string initial value is overwritten
        // here.
        tenantId = intent.getStringExtra("tenantId")
        // Defaulting to -1 keeps a missing extra in the building flow, the same as getIntent's
        // default.
        tenantPosition = intent.getIntExtra("tenantPosition", -1)

        viewModel.state.observe(this) {
            handleState(it)
        }

        setupViews()
        setMainLayoutBackground()
        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_RESIDENTIAL.key)
        // Example: an intent built with only a context leaves tenantPosition at -1, so the screen
        // is tracked as Building.
        val contentType = if (tenantPosition == -1) "Building" else "Tenancy"
        AnalyticsHelper.trackScreen(
            AnalyticsScreen.REGISTER_PIN_VIEW,
            AnalyticsCategory.REGISTRATION,
            mapOf(AnalyticsParameter.CONTENT_TYPE to contentType)
        )
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here and disposing in onPause keeps a single click subscription while the
        // screen is visible. throttleFirst drops further taps for 3 seconds after the first.
        disposable = RxView.clicks(binding.btnContinue).throttleFirst(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            Utility.ifNetworkConnected(binding.root.context) {
                // A visible progress bar means the Loading state is showing and a request is in
                // flight, so a tap then is ignored instead of sending the pin twice.
                if (binding.progressBarBuilding.visibility != View.VISIBLE) {
                    viewModel.registerPin("${binding.pinEntry.text}", tenantId)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        disposable?.dispose()
        disposable = null
    }

    internal fun handleState(state: Resource<Any>) {
        when(state) {
            is Resource.Success -> {
                binding.incorrectPinWarning.visibility = View.GONE
                binding.progressBarBuilding.visibility = View.GONE
                // The tenancy position, -1 for a building pin, is handed on to the personal
                // details screen.
                startActivityWithSceneTransitionAnimation(PersonalDetailsActivity.getIntent(this, tenantPosition))
            }
            is Resource.Failure -> {
                if (state.throwable is ResponseException) {
                    // Error code 515 adds a rate-limit alert on top of the incorrect-pin warning
                    // below; any other failure only shows the warning.
                    if (state.throwable.errorCode == 515) {
                        Utility.showAlert(this, getString(R.string.registration_login_rate_limited), getString(R.string.registration_account_locked), getString(R.string.common_ok)) { dialog, _ -> dialog.dismiss() }
                    }
                }
                binding.incorrectPinWarning.visibility = View.VISIBLE
                binding.progressBarBuilding.visibility = View.GONE
            }
            is Resource.Loading -> {
                binding.progressBarBuilding.visibility = View.VISIBLE
            }
        }

    }

    private fun setupViews() {
        // Only the tenancy flow changes the label; the building flow keeps the text from the
        // layout.
        if (tenantPosition != -1) {
            binding.pinEntryLabel.text = getString(R.string.registration_your_tenancy_pin)
        }

        binding.pinEntry.syncTextColors("registration_tag")

        binding.pinEntry.showKeyboard()

        // The warning and the end icon are recolored only when the theme supplies a registration
        // text color; otherwise the layout colors stay.
        themeModel?.stylesheet_registration_text_color?.toInt()?.let {
            binding.incorrectPinWarning.setTextColor(it)
            binding.pinEntryLayout.setEndIconTintList(ColorStateList.valueOf(it))
        }

        // Multiplying by white leaves the spinner drawable's own colors unchanged.
        binding.progressBarBuilding.indeterminateDrawable.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
    }

}
