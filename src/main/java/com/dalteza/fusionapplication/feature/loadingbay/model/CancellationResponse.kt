/*
 * Wraps the single string id of a cancellation response.
 */
package com.dalteza.fusionapplication.feature.loadingbay.model

data class CancellationResponse (val id: String) {
}
