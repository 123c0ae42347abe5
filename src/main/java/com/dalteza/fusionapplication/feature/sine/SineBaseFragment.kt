/*
 * Gives Sine screens a shared loading, success and error flow around a content view and an
 * optional footer button that the subclass supplies. Subclasses pass each Resource to handleState,
 * which shows loading, hands success data to onSuccess, or sends a failure either to a full-screen
 * empty state or to a modal, depending on showErrorFullScreen. Both error forms offer a retry that
 * calls executeAction and a support path that opens the trouble-registering screen. Retry and
 * support taps and the error screens are each reported to both AnalyticsUtil and AnalyticsHelper.
 */
package com.dalteza.fusionapplication.feature.sine

import android.text.SpannableString
import android.view.View
import androidx.annotation.LayoutRes
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.SineErrorState
import com.dalteza.fusionapplication.common.SineNotFoundState
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.ContentView
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessAnalytics
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment

abstract class SineBaseFragment(@LayoutRes contentLayoutId: Int) :
    CbreFragment(contentLayoutId) {

    /**
     * When false, failures open a modal dialog; a subclass overrides it to true to show the error
     * inside the content view instead.
     */
    protected open var showErrorFullScreen = false

    /**
     * The subclass supplies the container that switches between the loading, data and empty
     * states.
     */
    protected abstract fun getContentView(): ContentView
    /**
     * May return null, in which case every change to the footer's visibility is skipped.
     */
    protected abstract fun getFooterButton(): View?
    protected abstract fun executeAction()
    /**
     * Receives the Success payload; handleState does not call showContent, so moving the content
     * view out of loading is left to this method.
     */
    protected abstract fun onSuccess(data: List<*>?)

    override fun showLoading() {
        // Returns early once the fragment's view is gone, so late state updates do nothing.
        view ?: return
        getContentView().showLoading(true, R.string.sine_loading_title, R.string.sine_loading_caption)
        // The footer stays hidden until content or success data is shown again.
        getFooterButton()?.visibility = View.GONE
    }

    /**
     * Restores the data view and the footer; called when the modal is dismissed and before the
     * support screen opens.
     */
    private fun showContent() {
        view ?: return
        getContentView().showData()
        getFooterButton()?.visibility = View.VISIBLE
    }

    protected fun showTroubleRegisteringFragment() {
        view ?: return
        // The content and footer are restored before the support screen is displayed.
        showContent()
        // Fixed arguments tag the request as Sine and name its analytics category, screens and
        // submit event.
        MobileAccessTroubleRegisteringFragment.newInstance(
            "requestSine",
            null,
            getString(R.string.contact_support),
            "Sine",
            MobileAccessAnalytics(
                AnalyticsCategory.SINE,
                AnalyticsScreen.SINE_CONTACT_SUPPORT,
                AnalyticsEvent.SINE_CONTACT_SUPPORT_SUBMIT,
                AnalyticsScreen.SINE_SUPPORT_REQUESTED
            )
        ).display(requireActivity())
    }

    protected open fun showErrorState(throwable: Throwable?) {
        view ?: return
        getFooterButton()?.visibility = View.GONE

        // Retry records the event in both analytics systems, then calls executeAction again.
        val emptyStateListener = EmptyStateView.EmptyStateListener {
            AnalyticsUtil.trackEvent(requireContext(), EventName.SINE_RETRY, EventCategory.SINE)
            AnalyticsHelper.trackEvent(AnalyticsEvent.SINE_RETRY, AnalyticsCategory.SINE)
            executeAction()
        }

        // The secondary action records a support tap and opens the trouble-registering screen.
        getContentView().emptyStateSecondaryListener {
            AnalyticsUtil.trackEvent(requireContext(), EventName.SINE_ERROR_SUPPORT, EventCategory.SINE)
            AnalyticsHelper.trackEvent(AnalyticsEvent.SINE_ERROR_SUPPORT, AnalyticsCategory.SINE)
            showTroubleRegisteringFragment()
        }

        // A missing-sites exception gets the not-found state; any other throwable, including null,
        // gets the generic error state.
        if (throwable is SineExceptions.SineGetSitesNotFoundException) {
            getContentView().setEmptyState(SineNotFoundState(requireContext()), emptyStateListener)
            AnalyticsUtil.trackScreens(
                activity,
                ScreenName.SINE_NO_USER_FOUND_VIEW.key,
                EventCategory.SINE.key,
                null
            )
            AnalyticsHelper.trackScreen(AnalyticsScreen.SINE_NO_USER_FOUND_VIEW, AnalyticsCategory.SINE)
        } else {
            getContentView().setEmptyState(SineErrorState(requireContext()), emptyStateListener)
            AnalyticsUtil.trackScreens(
                activity,
                ScreenName.SINE_ERROR_VIEW.key,
                EventCategory.SINE.key,
                null
            )
            AnalyticsHelper.trackScreen(AnalyticsScreen.SINE_ERROR_VIEW, AnalyticsCategory.SINE)
        }
    }

    protected open fun showErrorModal(throwable: Throwable?) {
        // Uses the same split as the full-screen state, and both dialogs share listener for retry
        // and support; unlike showErrorState, this path neither checks the view nor hides the
        // footer.
        if (throwable is SineExceptions.SineGetSitesNotFoundException) {
            AnalyticsUtil.trackScreens(
                activity,
                ScreenName.SINE_NO_USER_FOUND_VIEW.key,
                EventCategory.SINE.key,
                null
            )
            AnalyticsHelper.trackScreen(AnalyticsScreen.SINE_NO_USER_FOUND_VIEW, AnalyticsCategory.SINE)

            CbreModalDialog.newInstance(
                getString(R.string.sine_no_user_title),
                SpannableString(getString(R.string.sine_no_user_caption)),
                resourceWrapper.getDrawable(R.drawable.ic_sine_error_image),
                getString(R.string.try_again),
                getString(R.string.contact_support),
                false,
                listener
            ).show(parentFragmentManager, null)
        } else {
            AnalyticsUtil.trackScreens(
                activity,
                ScreenName.SINE_ERROR_MODAL.key,
                EventCategory.SINE.key,
                null
            )
            AnalyticsHelper.trackScreen(AnalyticsScreen.SINE_ERROR_MODAL, AnalyticsCategory.SINE)

            CbreModalDialog.newInstance(
                getString(R.string.common_something_went_wrong),
                SpannableString(getString(R.string.sine_error_caption)),
                resourceWrapper.getDrawable(R.drawable.ic_sine_error_image),
                getString(R.string.try_again),
                getString(R.string.contact_support),
                false,
                listener
            ).show(parentFragmentManager, null)
        }
    }

    /**
     * The chosen error UI is shown first, then the throwable is passed to handleFailure with an
     * empty callback.
     */
    protected open fun handleError(throwable: Throwable?) {
        if (showErrorFullScreen) {
            showErrorState(throwable)
        } else {
            showErrorModal(throwable)
        }
        handleFailure(throwable) { }
    }

    /**
     * Failure, Loading and Success are checked in that order; any other Resource type is ignored.
     */
    protected fun handleState(resource: Resource<out List<*>?>) {
        if (resource is Resource.Failure<*>) {
            handleError(resource.throwable)
        } else if (resource is Resource.Loading<*>) {
            showLoading()
        } else if (resource is Resource.Success<*>) {
            getFooterButton()?.visibility = View.VISIBLE
            // The payload is cast to a nullable list, so a null data value reaches onSuccess as
            // null.
            onSuccess(resource.data as List<*>?)
        }
    }

    /**
     * Open so that subclasses can replace the modal's behaviour; it is read each time a modal is
     * built, so a replacement applies to later dialogs.
     */
    protected open var listener: CbreModalDialog.ModalListener =
        object : CbreModalDialog.ModalListener {
            override fun onCtaClicked() {
                AnalyticsUtil.trackEvent(requireContext(), EventName.SINE_RETRY, EventCategory.SINE)
                AnalyticsHelper.trackEvent(AnalyticsEvent.SINE_RETRY, AnalyticsCategory.SINE)
                executeAction()
            }

            override fun onDismissImageViewClicked() {
                super.onDismissImageViewClicked()
            }

            // Dismissal restores the content and the footer.
            override fun onDismissed() {
                showContent()
            }

            // Records a support tap in both analytics systems and opens the trouble-registering
            // screen.
            override fun onDismissClicked() {
                AnalyticsUtil.trackEvent(requireContext(), EventName.SINE_ERROR_SUPPORT, EventCategory.SINE)
                AnalyticsHelper.trackEvent(AnalyticsEvent.SINE_ERROR_SUPPORT, AnalyticsCategory.SINE)
                showTroubleRegisteringFragment()
            }
        }

}
