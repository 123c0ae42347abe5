/*
 * Pairs a mutable list of states with an auth key that may be null.
 */
package com.dalteza.fusionapplication.data.model.response

import com.dalteza.fusionapplication.data.model.StateModel
import java.util.ArrayList

data class ClientBuildingsResponse(
    val states: ArrayList<StateModel>,
    val appAuthKey: String?,
)
