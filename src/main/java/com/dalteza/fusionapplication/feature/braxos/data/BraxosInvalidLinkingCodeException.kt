/*
 * A throwable with no message or data, recognised only by its type.
 */
package com.dalteza.fusionapplication.feature.braxos.data

class BraxosInvalidLinkingCodeException: Throwable()
