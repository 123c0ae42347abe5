/*
 * Base fragment for app screens that reads its theme, building and user data from the
 * application's config in onCreate and sets horizontal shared-axis transitions. In onViewCreated
 * it wires an optional toolbar, applies the theme background and resets bottom navigation when the
 * host is a FragmentRouter. Loading is shown by toggling a progress bar owned by the activity,
 * which is looked up in onViewCreated and hidden again in onStop. Errors go to a CbreActivity host
 * or to a snackbar, failures go through FragmentUtil, and back presses pop the parent fragment
 * manager's back stack.
 */
package com.dalteza.fusionapplication.common.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CbreToolbar
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.feature.debug.DebugTools
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.utility.FragmentUtil
import com.dalteza.fusionapplication.utility.Utility
import com.google.android.material.transition.MaterialSharedAxis
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

abstract class CbreFragment : Fragment, RefreshDisplay {
    /**
     * Assigned from the application in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cbreConfig: CbreConfig
        protected set
    protected lateinit var sharedPrefWrapper: SharedPrefWrapper
    protected lateinit var theme: ThemeModel
    protected lateinit var building: BuildingDataModel
    protected lateinit var user: UserModel
    protected val resourceWrapper: ResourceWrapper by lazy { ResourceWrapper.getInstance() }
    /**
     * Stays null when the host activity has no R.id.app_progress_bar, and then showLoading and
     * hideLoading do nothing.
     */
    private var appProgressBar: View? = null
    /**
     * Only assigned when the layout contains R.id.cbre_toolbar_view, so reading it on screens
     * without that toolbar throws.
     */
    lateinit var cbreToolbar: CbreToolbar
        protected set

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws ClassCastException if the application object is not a CbreApplication.
        val cbreApplication = requireContext().applicationContext as CbreApplication
        cbreConfig = cbreApplication.cbreConfig
        theme = cbreConfig.theme
        building = cbreConfig.buildingData
        user = cbreConfig.userDetails
        sharedPrefWrapper = SharedPrefWrapper(requireContext())
        // The fields are filled before super.onCreate, so they are already set when a subclass
        // override continues after calling super.
        super.onCreate(savedInstanceState)

        axisTransition()
    }

    private fun axisTransition() {
        // Enter and exit move forward (true), while reenter and return move backward (false), so
        // going back slides the opposite way.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseCrashlytics.getInstance().log("Screen: ${javaClass.simpleName}")
        DebugTools.logScreenTracking(javaClass)

        // Uses a nullable lookup, so layouts without the toolbar skip this wiring instead of
        // failing.
        view.findViewById<CbreToolbar?>(R.id.cbre_toolbar_view)?.let {
            cbreToolbar = it
            cbreToolbar.setOnBackClickListener {
                onBackPressed()
            }
            cbreToolbar.setOnMenuClickListener {
                onMenuClicked()
            }
            cbreToolbar.showLogo()
        }

        val activity = requireActivity()
        val theme = theme
        val appBackgroundColor = theme.app_background_color
        appProgressBar = activity.findViewById(R.id.app_progress_bar)
        // When the theme gives no background color, neither the view nor the activity's content
        // container is repainted.
        appBackgroundColor?.let {
            view.setBackgroundColor(it)
            if (activity is FragmentRouter) {
                activity.updateContentContainerBackground(it)
            }
        }
        // update bottom nav
        if (activity is FragmentRouter) {
            activity.restartBottomNavigationBehavior()
        }
    }

    override fun onStop() {
        // Hides the progress bar so it is not left visible on the activity after this screen
        // stops.
        hideLoading()
        super.onStop()
    }

    override fun showLoading() {
        appProgressBar?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        appProgressBar?.visibility = View.GONE
    }

    override fun showError(errorMsg: String?) {
        val activity = requireActivity()
        // Other hosts fall back to a snackbar on this fragment's view, which can be null.
        if (activity is CbreActivity)
            activity.showError(errorMsg)
        else
            Utility.showSnackbar(view, errorMsg)
    }

    override fun showError(@StringRes errorMsg: Int) {
        showError(getString(errorMsg))
    }

    protected open fun onMenuClicked() {}

    protected fun setBottomNavigationbarHomeChecked(): Boolean {
        val activity = requireActivity()
        // Returns false when the host is not a FragmentRouter, and in that case the home tab is
        // not touched.
        val result = activity is FragmentRouter
        if (result) (activity as FragmentRouter).setHomeChecked()
        return result
    }

    fun goToHomeScreen(): Boolean {
        val activity = requireActivity()
        val result = activity is FragmentRouter
        if (result) {
            val fm = activity.supportFragmentManager
            // clear the backstack
            for (i in 0 until fm.backStackEntryCount) {
                fm.popBackStack()
            }
        }
        return result
    }

    @CallSuper
    open fun onBackPressed(): Boolean {
        val fm = parentFragmentManager
        // Returns true only when there was an entry and the pop ran without throwing; if it
        // throws, the error is logged and false is returned.
        if (fm.backStackEntryCount > 0) {
            try {
                fm.popBackStackImmediate()
                fm.executePendingTransactions()
            } catch (e: Exception) {
                Timber.e(e)
                return false
            }
            return true
        }
        return false
    }

    @JvmOverloads
    fun display(activity: Activity?, addToBackStack: Boolean = true) {
        // A non-null activity that is not a CbreActivity makes this cast throw ClassCastException.
        FragmentUtil.navigateTo(this, activity as CbreActivity?, R.id.content, addToBackStack)
    }

    protected fun getFragmentRouter() = activity as? FragmentRouter

    /**
     * Evaluates to 0 when the fragment is detached or the host is not a FragmentRouter.
     */
    protected val activityBottomNavigationHeight: Int get() = (activity as? FragmentRouter)?.bottomNavigationHeight ?: 0

    /**
     * Loading is hidden for every resource, but only a Resource.Failure is passed on.
     */
    fun handleFailure(resource: Resource<*>) {
        hideLoading()
        if (resource is Resource.Failure) {
            handleFailure(resource.throwable)
        }
    }

    override fun handleFailure(throwable: Throwable?) {
        // The single-argument form always asks FragmentUtil to show the error and passes no
        // callback.
        FragmentUtil.handleFailure(this, throwable, true, null)
    }

    override fun handleFailure(t: Throwable?, shouldCallShowError: Boolean) {
        FragmentUtil.handleFailure(this, t, shouldCallShowError, null)
    }

    override fun handleFailure(t: Throwable?, callback: FailureCallback?) {
        // Passing a callback turns off the built-in error display and hands handling to the
        // callback.
        FragmentUtil.handleFailure(this, t, false, callback)
    }

    override fun showInternetDisconnectionAlert(errorMessage: String?) {
        // Shows the generic network-not-connected display for the current activity.
        Utility.displayNetworkNotConnected(activity)
    }
}
