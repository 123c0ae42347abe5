/*
 * Sealed Throwable base that is also Serializable; its subclasses must share this package and
 * module.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import java.io.Serializable

sealed class BraxosTokenException : Throwable(), Serializable
