/*
 * Shows the user's QR code and keeps it current. Each resume asks the view model for a code. The
 * status observer draws the returned string as a square QR bitmap and starts a countdown. When the
 * countdown ends, a new code is requested, which repeats the cycle. The window is marked secure
 * from resume until the view is destroyed. Three buttons open the scanner screen on a chosen tab.
 */
package com.dalteza.fusionapplication.feature.myqrcode

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentMyProfileQrBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.scanservice.ScanServiceFragment
import com.dalteza.fusionapplication.utility.extensions.inset
import com.dalteza.fusionapplication.utility.formatTimeWithLeadingZero
import com.google.zxing.EncodeHintType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.common.base.CbreFragment
import dagger.hilt.android.AndroidEntryPoint
import net.glxn.qrgen.android.QRCode

@AndroidEntryPoint(CbreFragment::class)
class MyQrCodeFragment :
    Hilt_MyQrCodeFragment(R.layout.fragment_my_profile_qr) {
    private val binding by viewBinding(FragmentMyProfileQrBinding::bind)

    internal val viewModel by viewModels<MyQrCodeViewModel>()

    /**
     * Built on first use and then reused; it runs for building.qrExpirySeconds seconds and ticks
     * once a second so the label counts down.
     */
    private val timer by lazy {
        object : CountDownTimer(building.qrExpirySeconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountDownText(millisUntilFinished)
            }

            override fun onFinish() {
                // Expiry triggers a new fetch, and that fetch's success draws the new code and
                // starts this timer again.
                viewModel.getMyQrCode()

                updateCountDownText(0)
            }
        }
    }

    internal fun updateCountDownText(millisUntilFinished: Long) {
        val minutes = (millisUntilFinished / (1000 * 60L)).toInt()
        // Example: 125000 ms gives 2 minutes, and 125000 mod 60000 = 5000, so 5 seconds.
        val seconds = millisUntilFinished.mod(1000 * 60L).toInt() / 1000

        binding.countdownView.text = formatTimeWithLeadingZero(minutes, seconds)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate with the fragment as lifecycle owner, so it is added once per
        // fragment rather than once per view.
        viewModel.status.observe(this) {
            when (it) {
                is Resource.Failure -> {
                    handleFailure(it.throwable)
                }
                is Resource.Success -> {
                    // The bitmap is square, sized from the image view's width at the moment the
                    // result arrives, with no quiet margin around the code.
                    val byteArrayOutputStream =
                        QRCode.from(it.data)
                            .withSize(binding.ivQR.width, binding.ivQR.width)
                            .withHint(EncodeHintType.MARGIN, 0)

                    binding.ivQR.setImageBitmap(byteArrayOutputStream.bitmap())

                    // The countdown begins only once a code is on screen.
                    timer.start()
                }
                is Resource.Loading -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.MY_QR_CODE.key)

        binding.launchEventScanner.setOnClickListener {
            // The index chooses the scanner's opening tab: 0, 1 or 2 for these three buttons.
            launchScanner(0)
        }

        binding.launchServiceScanner.setOnClickListener {
            launchScanner(1)
        }

        binding.launchLocationScanner.setOnClickListener {
            launchScanner(2)
        }

        binding.scrollView.inset(activityBottomNavigationHeight)
    }

    override fun onResume() {
        super.onResume()

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the code
        // is visible; onDestroyView clears it.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        view?.post {
            // view may have been detached, check if view is still attached to window before making a call to server
            view?.takeIf { it.isAttachedToWindow }?.let {
                viewModel.getMyQrCode()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping the countdown while paused keeps onFinish from fetching in the background;
        // onResume fetches a fresh code, and its success restarts the timer.
        timer.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()

        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun launchScanner(index:Int){
        ScanServiceFragment.newInstance(selectedTab = index).display(requireActivity())
    }

    companion object {
        @JvmStatic
        fun newInstance() = MyQrCodeFragment()
    }
}
