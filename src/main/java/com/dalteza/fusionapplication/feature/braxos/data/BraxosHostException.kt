/*
 * Holds an optional Int-String pair like BraxosException, but is also Serializable.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import java.io.Serializable

class BraxosHostException(
    val error: Pair<Int, String>?
) : Throwable(), Serializable
