/*
 * Response holding one non-null valid flag from a PIN check.
 */
package com.dalteza.fusionapplication.feature.dallanex.model

data class ValidatePINResponse (
    val valid: Boolean
)
