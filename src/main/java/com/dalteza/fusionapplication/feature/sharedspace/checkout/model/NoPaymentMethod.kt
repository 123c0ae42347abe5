/*
 * An empty Throwable subtype with no message or cause, told apart only by its type.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout.model

class NoPaymentMethod: Throwable()
