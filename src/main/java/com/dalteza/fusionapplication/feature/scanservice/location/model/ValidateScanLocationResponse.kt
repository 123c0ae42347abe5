/*
 * Has no key annotation, so Gson matches the JSON key allowAccess by field name.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.model

data class ValidateScanLocationResponse(val allowAccess: Boolean)
