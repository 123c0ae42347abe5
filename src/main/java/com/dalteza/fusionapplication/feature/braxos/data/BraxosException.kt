/*
 * A throwable holding an optional Int-String pair, with no message or cause set.
 */
package com.dalteza.fusionapplication.feature.braxos.data

class BraxosException(
    val error: Pair<Int, String>?
) : Throwable()
