/*
 * Throwable errors for a loading bay request, split into a maximum-quota case and a generic case.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request

/**
 * Sealed, so a when over both subtypes needs no else branch.
 */
sealed class LoadingBayRequestError(override val message: String?) : Throwable(message) {

    data class MaxQuotaError(override val message: String?) : LoadingBayRequestError(message)

    data class GenericError(override val message: String?) : LoadingBayRequestError(message)
}
