/*
 * Collects a first name, last name and email during registration, checks them, and passes them
 * with the tenant position to the mobile number step. onCreate inflates the layout, reads the
 * tenant position from the launching intent, styles the fields and logs the screen view. onResume
 * subscribes to Continue clicks and onPause disposes of that subscription, so clicks are handled
 * only while the screen is in the foreground. Validation stops at the first failing check and
 * shows its error.
 */
package com.dalteza.fusionapplication.feature.registration.personaldetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalteza.fusionapplication.data.model.MyDetailsInput
import com.dalteza.fusionapplication.databinding.ActivityPersonalDetailsBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.analytics.trackScreen
import com.dalteza.fusionapplication.feature.registration.BaseRegistrationActivity
import com.dalteza.fusionapplication.feature.registration.mobile.MobileActivity
import com.dalteza.fusionapplication.utility.extensions.showKeyboard
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

class PersonalDetailsActivity : BaseRegistrationActivity() {

    /**
     * Stays -1 when the launching intent lacks the extra, and is forwarded unchanged to
     * MobileActivity.
     */
    private var tenantPosition = -1

    private lateinit var binding: ActivityPersonalDetailsBinding

    /**
     * Holds the click subscription only between onResume and onPause; a new one is made on every
     * resume.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tenantPosition = intent.getIntExtra("tenantPosition", -1)
        initializeControls()
        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_DETAILS.key)
        trackScreen(AnalyticsScreen.REGISTER_DETAILS, AnalyticsCategory.REGISTRATION)
    }

    override fun onPause() {
        super.onPause()
        disposable?.dispose()
        disposable = null
    }

    private fun initializeControls() {
        setMainLayoutBackground()
        binding.etFirstName.syncTextColors("registration_tag")
        binding.etLastName.syncTextColors("registration_tag")
        binding.etEmail.syncTextColors("registration_tag")

        // The bar is set to 80 only when the tenancy PIN is enabled; otherwise the layout's own
        // progress value stays.
        if (sharedPrefWrapper.tenancyPinEnabledStatus) {
            binding.regoProgressBar.progress = 80
        }

        binding.etFirstName.showKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so this step is always recorded as not the last
        // one.
        sharedPrefWrapper.saveIsLastStepOfRegistration(false)
        // throttleFirst handles the first tap and drops further taps for 3 seconds: taps at 0s and
        // 1s validate once, and a tap at 3.5s validates again.
        disposable = RxView.clicks(binding.btnContinue)
            .throttleFirst(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { validateData() }
    }

    private fun validateData() {
        val firstName = binding.etFirstName.text.toString()
        val lastName = binding.etLastName.text.toString()
        val email = binding.etEmail.text.toString().trim().lowercase(Locale.getDefault())

        val myDetailsInput = MyDetailsInput(
            firstName,
            lastName,
            "",
            "",
            email
        )

        // Names are checked before the email, and a name error leaves the focus where it is.
        myDetailsInput.validateNames()?.let {
            showError(getString(it.errorMsgRes))
            return
        }

        // An email error also marks the email field as selected and moves focus to it.
        myDetailsInput.validateEmail()?.let {
            showError(getString(it.errorMsgRes))
            binding.etEmail.isSelected = true
            binding.etEmail.requestFocus()
            return
        }

        startMobileActivity(firstName, lastName, email)
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context, tenantPosition: Int): Intent {
            val intent = Intent(context, PersonalDetailsActivity::class.java)
            intent.putExtra("tenantPosition", tenantPosition)
            return intent
        }
    }

    private fun startMobileActivity(firstName: String, lastName: String, email: String) {
        val intent = MobileActivity.getIntent(this, tenantPosition, firstName, lastName, email)
        startActivityWithSceneTransitionAnimation(intent)
    }
}
