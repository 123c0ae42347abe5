/*
 * Extends Throwable directly, outside the sealed BraxosTokenException family, with no message.
 */
package com.dalteza.fusionapplication.feature.braxos.data

class BraxosProfileNotMatchedException : Throwable()
