/*
 * An Exception subclass with no message or cause, so callers can tell it apart only by its type.
 */
package com.dalteza.fusionapplication.feature.concierge.request

class NoPlanSelectedException : Exception()
