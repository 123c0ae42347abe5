/*
 * Throwable for an unregistered condition, carrying only its message.
 */
package com.dalteza.fusionapplication.feature.splash

class Unregistered(override val message: String?) : Throwable()
