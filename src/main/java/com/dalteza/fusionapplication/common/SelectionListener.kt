/*
 * Callback that receives the chosen row's position; being a fun interface, it can be supplied as a
 * lambda.
 */
package com.dalteza.fusionapplication.common

fun interface SelectionListener {
    fun onSelection(position: Int)
}
