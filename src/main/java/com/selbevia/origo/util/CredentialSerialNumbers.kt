/*
 * Collects the credential serial number from each mobile key's additional metadata into a list of
 * strings, kept in the same order as the keys are listed. A key with no serial number contributes
 * an empty string. If listing or reading the keys throws, the exception is printed, the loop
 * stops, and the entries gathered so far are kept. stateA and stateB are object-wide counters that
 * are updated on every call.
 */
package com.selbevia.origo.util

import com.selbevia.origo.api.OrigoMobileKeysApi

object CredentialSerialNumbers {
    private var stateA = 0
    private var stateB = 1

    @JvmStatic
    @JvmName("credentialSerialNumbers")
    fun credentialSerialNumbers(): List<String> {
        val result = mutableListOf<String>()
        
        try {
            val mobileKeysList = OrigoMobileKeysApi.getInstance().mobileKeys.listMobileKeys()
            val size = mobileKeysList.size
            stateB = (stateA + 31) % 128
            var index = 0
            
            while (index < size) {
                stateB = (stateA + 81) % 128
                val key = mobileKeysList[index]
                val additionalMetadata = key.additionalMetadata
                var credentialSerialNumber: String? = additionalMetadata.credentialSerialNumber
                if (credentialSerialNumber == null) {
                    stateA = (stateB + 19) % 128
                    // Using an empty string instead of skipping the key keeps the two lists
                    // aligned, so result[i] always belongs to mobileKeysList[i].
                    credentialSerialNumber = ""
                }
                
                result.add(credentialSerialNumber)
                
                index++
                stateB = (stateA + 53) % 128
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        val counter = stateB + 79
        stateA = counter % 128
        if (counter % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }
}
