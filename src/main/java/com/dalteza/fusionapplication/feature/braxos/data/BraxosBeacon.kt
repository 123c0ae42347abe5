/*
 * Holds one ranged beacon's reading. Major and minor unpack into battery and hmac, and each
 * accuracy write reclassifies proximity, counts consecutive out-of-range readings and smooths
 * filteredAccuracy. Identity is the hmac alone, and entered must be set before expired is read.
 */
package com.dalteza.fusionapplication.feature.braxos.data

import java.util.Date
import java.util.concurrent.TimeUnit

class BraxosBeacon {
    var uuid: String = ""
    var hmac: Int = 0
    var rssi: Int = 0
    var entered: Date? = null
    var timestamp: Date? = null
    var accuracy: Double = 0.0
        set(value) {
            field = value
            // The bands are (0, 0.5) immediate, [0.5, 5) near and [5, 20) far; zero, negatives and
            // 20 or more are unknown.
            proximity = when {
                value > 0.0 && value < 0.5 -> PROXIMITY_IMMEDIATE
                value >= 0.5 && value < 5.0 -> PROXIMITY_NEAR
                value >= 5.0 && value < 20.0 -> PROXIMITY_FAR
                else -> PROXIMITY_UNKNOWN
            }

            if (!inRange) unknownCntr++
            if (inRange) unknownCntr = 0
            // While in range, an exponential filter is weighted by band. For example,
            // filteredAccuracy 0 and value 1.0 (near) give about 1.0*0.4 + 0*0.6 = 0.4.
            if (unknownCntr == 0) {
                when (proximity) {
                    PROXIMITY_IMMEDIATE -> filteredAccuracy =
                        (value * filterImmediateFactor + filteredAccuracy * (1.0 - filterImmediateFactor))
                    PROXIMITY_NEAR -> filteredAccuracy =
                        (value * filterNearFactor + filteredAccuracy * (1.0 - filterNearFactor))
                    PROXIMITY_FAR -> filteredAccuracy =
                        (value * filterFarFactor + filteredAccuracy * (1.0 - filterFarFactor))
                }
            } else if (unknownCntr > 1) {
                // From the second consecutive unknown reading on, the filter drifts toward 100 at
                // the far weight. The first unknown reading leaves it unchanged.
                filteredAccuracy =
                    (100.0 * filterFarFactor + filteredAccuracy * (1.0 - filterFarFactor))
            }
        }
    private var major: Int = 0
    private var minor: Int = 0
    var battery: Int = 0
    private var proximity: Int = 0
    var filteredAccuracy: Double = 0.0
    var unknownCntr: Int = 0

    val inRange: Boolean
        get() = proximity == PROXIMITY_IMMEDIATE || proximity == PROXIMITY_NEAR || proximity == PROXIMITY_FAR

    val invalid: Boolean
        get() = major == 0 && minor == 0

    val expired: Boolean
        get() {
            // Whole seconds are truncated, so an entry expires only once 11 s have passed since
            // entered. A null entered throws.
            return TimeUnit.MILLISECONDS.toSeconds(Date().time - entered!!.time) > timeoutThreshold
        }

    // Major and minor together carry the battery level (upper bits) and the 30-bit hmac
    fun setMajorMiner(major: Int, minor: Int) {
        this.major = major
        this.minor = minor

        // For example, major 0x4000 and minor 0 give l = 2^30, so battery is 1 and hmac is 0.
        val l = (major.toLong() shl 16) or minor.toLong()
        val b = (l shr 30)
        battery = b.toInt()
        hmac = (l and 1073741823L).toInt()
    }

    override fun hashCode(): Int {
        return hmac
    }

    /**
     * Equality and hashCode use hmac only, so sets treat readings with the same hmac as one
     * beacon.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val beacon = other as BraxosBeacon
        return hmac == beacon.hmac
    }

    private companion object {
        const val PROXIMITY_UNKNOWN = 0
        const val PROXIMITY_IMMEDIATE = 1
        const val PROXIMITY_NEAR = 2
        const val PROXIMITY_FAR = 3
        const val timeoutThreshold = 10L
        const val filterImmediateFactor = 0.6f
        const val filterNearFactor = 0.4f
        const val filterFarFactor = 0.2f
    }
}
