package com.dalteza.fusionapplication.feature.externalrequest.data

import java.io.Serializable
import java.util.HashMap

/** Single model entry for navigation data. */
class Navigator(@JvmField val destination: Destination) : Serializable {

    /**
     * Stays null until assigned; a HashMap keeps this field Serializable.
     */
    @JvmField
    var data: HashMap<String, String>? = null

}
