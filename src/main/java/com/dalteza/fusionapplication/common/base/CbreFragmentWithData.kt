/*
 * Subclasses supply the ContentView, an optional footer button, the load action and the success
 * handler, and handleState takes one Resource at a time. showLoading is overridden so both a first
 * load and a retry hide the footer before the content view switches to loading. A success shows
 * the footer again.
 */
package com.dalteza.fusionapplication.common.base

import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.customview.ContentView
import com.dalteza.fusionapplication.customview.EmptyStateView
import com.dalteza.fusionapplication.data.model.Resource

/**
 * A screen that loads one piece of data into a ContentView: executeAction starts the load and
 * handleState shows its progress, the data (onSuccess) or the failure (handleError). With
 * showErrorFullScreen a failure replaces the content with an error state that retries.
 */
abstract class CbreFragmentWithData<T>(@LayoutRes contentLayoutId: Int) : CbreFragment(contentLayoutId) {

    /**
     * Off by default, so a failure keeps the content and is handed to CbreFragment's
     * handleFailure.
     */
    open var showErrorFullScreen = false

    abstract fun getContentView(): ContentView

    open fun getFooterButton(): View? = null

    abstract fun executeAction()

    abstract fun onSuccess(data: T?)

    fun handleState(resource: Resource<T>) {
        when (resource) {
            is Resource.Loading -> showLoading()
            is Resource.Success -> {
                hideLoading()
                // The content view shows its data before onSuccess runs, so the subclass binds
                // into a view that is already visible.
                getContentView().showData()
                getFooterButton()?.isVisible = true
                onSuccess(resource.data)
            }
            is Resource.Failure -> handleError(resource.throwable)
        }
    }

    override fun showLoading() {
        getFooterButton()?.isVisible = false
        getContentView().showLoading()
    }

    open fun handleError(throwable: Throwable?) {
        hideLoading()
        if (showErrorFullScreen) {
            val error = EmptyStateView.EmptyState(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_empty_state_generic),
                getString(R.string.common_something_went_wrong),
                getString(R.string.common_failed_request),
                getString(R.string.try_again)
            )
            getContentView().setEmptyState(error, object : EmptyStateView.EmptyStateListener {
                // Retry calls executeAction again, the same entry point as the first load.
                override fun onButtonClicked() = executeAction()
            })
        } else {
            // The content view goes back to its data state, and the failure is reported through
            // CbreFragment.
            getContentView().showData()
            handleFailure(throwable)
        }
    }
}
