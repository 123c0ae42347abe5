/*
 * Single-method callback that handleFailure overloads use to receive a failure's Throwable.
 */
package com.dalteza.fusionapplication.common.base

fun interface FailureCallback {
    fun callback(t: Throwable)
}
