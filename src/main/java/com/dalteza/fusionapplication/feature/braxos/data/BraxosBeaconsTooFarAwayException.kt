/*
 * Bare Throwable subtype with no message or data; only its type identifies it.
 */
package com.dalteza.fusionapplication.feature.braxos.data

class BraxosBeaconsTooFarAwayException : Throwable()
