/*
 * A throwable with no message or data; only its type tells it apart.
 */
package com.dalteza.fusionapplication.feature.braxos.data

class BraxosEmptyLocationException: Throwable()
