/*
 * Contract for screens that toggle loading, show errors as text or string resources, and handle
 * failures with optional error display or a callback.
 */
package com.dalteza.fusionapplication.common.base

import androidx.annotation.StringRes

interface RefreshDisplay {
    fun showLoading()
    fun hideLoading()
    fun showError(errorMsg: String?)
    fun showError(@StringRes errorMsg: Int)
    fun handleFailure(t: Throwable?, shouldCallShowError: Boolean)
    fun handleFailure(throwable: Throwable?)
    fun handleFailure(t: Throwable?, callback: FailureCallback?)
    fun showInternetDisconnectionAlert(errorMessage: String?)
}
