/*
 * Base dialog fragment that gives dialogs the same loading, error and failure handling as the rest
 * of the app. onAttach reads cbreConfig from the application. onCreate applies the no-title
 * minimum-width style and creates the preferences wrapper. onViewCreated looks up an optional
 * progress bar. Every handleFailure variant delegates to FragmentUtil.handleFailure with different
 * flags and an optional callback.
 */
package com.dalteza.fusionapplication.common.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.FragmentUtil
import com.dalteza.fusionapplication.utility.Utility
import kotlin.jvm.JvmField

abstract class CbreDialogFragment : AppCompatDialogFragment, RefreshDisplay {

    /**
     * Null when the layout has no R.id.app_progress_bar; showLoading and hideLoading then do
     * nothing.
     */
    private var appProgressBar: View? = null
    @JvmField protected val resources: ResourceWrapper = ResourceWrapper.getInstance()
    lateinit var cbreConfig: CbreConfig
    lateinit var sharedPrefWrapper: SharedPrefWrapper

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val applicationContext = context.applicationContext
        this.cbreConfig = (applicationContext as CbreApplication).cbreConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so it is already in place when the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.MinWidthDialog)
        sharedPrefWrapper = SharedPrefWrapper(requireContext())
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appProgressBar = view.findViewById(R.id.app_progress_bar)
    }

    override fun showLoading() {
        appProgressBar?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        appProgressBar?.visibility = View.GONE
    }

    /**
     * Anchors the snackbar to the fragment's root view, which is null before onCreateView and
     * after the view is destroyed.
     */
    override fun showError(errorMsgStr: String?) {
        Utility.showSnackbar(view, errorMsgStr)
    }

    override fun showError(errorMsgID: Int) {
        showError(getString(errorMsgID))
    }

    override fun handleFailure(throwable: Throwable?) {
        FragmentUtil.handleFailure(this, throwable, true, null)
    }

    override fun handleFailure(throwable: Throwable?, shouldCallShowError: Boolean) {
        FragmentUtil.handleFailure(this, throwable, shouldCallShowError, null)
    }

    /**
     * When a callback is supplied, shouldCallShowError is passed as false.
     */
    override fun handleFailure(throwable: Throwable?, failureCallback: FailureCallback?) {
        FragmentUtil.handleFailure(this, throwable, false, failureCallback)
    }

    /**
     * A lost connection is reported as an ordinary error snackbar.
     */
    override fun showInternetDisconnectionAlert(errorMsg: String?) {
        showError(errorMsg)
    }
}
