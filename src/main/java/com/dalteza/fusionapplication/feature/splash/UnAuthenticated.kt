/*
 * Throwable for an unauthenticated condition, carrying only its message.
 */
package com.dalteza.fusionapplication.feature.splash

class UnAuthenticated(override val message: String?) : Throwable()
