/*
 * Mutable, serializable holder whose values grantAccess copies into a ScanLocationRequest.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.model

import java.io.Serializable

class LocationScannerModel : Serializable {
    var userQrCode: String = ""
    var locationId: String = ""
    var pinCode: String = ""
}
