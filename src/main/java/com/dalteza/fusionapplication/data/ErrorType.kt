/*
 * Error categories, each with a distinct negative code in numVal.
 */
package com.dalteza.fusionapplication.data

enum class ErrorType(@JvmField val numVal: Int) {
    ERROR_CONNECTION(-10),
    ERROR_SERVER(-20),
    ERROR_PARSE(-30),
    ERROR_VALIDATION(-40)
}
