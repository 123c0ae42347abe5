/*
 * Syncs a vendor policy to the server, then submits the order through the presenter only after the
 * sync succeeds.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.legal.PolicyProvider
import com.dalteza.fusionapplication.feature.legal.model.Policy

import timber.log.Timber

internal suspend fun syncVendorPolicy(policy: Policy, presenter: OrderSummaryPresenter) {
    PolicyProvider.getInstance().syncToServer(policy).apply {
        when (this) {
            is Resource.Success -> presenter.submitOrder()
            is Resource.Failure -> {
                // A failed sync is only logged, so the order is not submitted and the caller is
                // not told.
                Timber.e(throwable)
            }
            else -> Unit
        }
    }
}
