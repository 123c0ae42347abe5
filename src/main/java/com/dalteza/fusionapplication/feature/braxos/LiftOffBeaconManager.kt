/*
 * Ranges iBeacon advertisements for four fixed UUID regions and keeps one BraxosBeacon per hmac,
 * published through beaconLiveData. Each region's ranged-beacon LiveData feeds
 * storeAndUpdateBeacons. That method adds in-range newcomers, refreshes known entries and prunes
 * expired or invalid ones, and the resulting set becomes the mediator's value. Ranging runs only
 * between start() and stop(), and both of them prune the set.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.dalteza.fusionapplication.feature.braxos.data.BraxosBeacon
import com.dalteza.fusionapplication.utility.debounce
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.service.RangedBeacon
import timber.log.Timber
import java.util.Date

class LiftOffBeaconManager(private val application: Application){

    /**
     * Each UUID becomes a region with null major and minor, so any major/minor under that UUID is
     * ranged. The index keeps the region ids distinct.
     */
    private val regions = listOf(
        "c25e8ed8-5ada-47ed-8e09-6970aee05c05",
        "e11123ee-1bcd-43d8-9934-2aaa6b405932",
        "845b9872-6d57-43d3-b966-d3454d271b31",
        "03b1c4a1-d0c1-4aa8-900f-81f29643276e").mapIndexed { i, r -> Region("com.braXos.liftoff$i", Identifier.parse(r), null, null) }

    private val beaconManager = BeaconManager.getInstanceForApplication(application.applicationContext)
    /**
     * Starts as an empty set. Every ranging callback from any region updates the shared set and
     * re-emits it, and the whole stream then passes through debounce().
     */
    val beaconLiveData = MediatorLiveData<Set<BraxosBeacon>>().apply {
        value = setOf()
        regions.forEach { region ->
            val regionViewModel = beaconManager.getRegionViewModel(region)
            addSource(regionViewModel.rangedBeacons) {
                storeAndUpdateBeacons(it)
                value = braxosBeacons
            }
        }
    }.debounce()

    var braxosBeacons = mutableSetOf<BraxosBeacon>()

    init {
        // Samples expire after one second, and scans last 1.1 s back to back in both foreground
        // and background; updateScanPeriods applies the new periods.
        RangedBeacon.setSampleExpirationMilliseconds(1000L)
        beaconManager.backgroundBetweenScanPeriod = 0L
        beaconManager.backgroundScanPeriod = 1100L
        beaconManager.foregroundScanPeriod = 1100L
        beaconManager.updateScanPeriods()
        // iBeacon layout
        beaconManager.beaconParsers.clear()
        // Clearing first leaves this layout as the only parser.
        beaconManager.beaconParsers.add(BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"))
    }

    fun start() {
        cleanBeacons()
        regions.forEach {
            beaconManager.startRangingBeacons(it)
        }
        Timber.d("LocationManager started")
    }

    fun stop() {
        regions.forEach {
            beaconManager.stopRangingBeacons(it)
        }
        cleanBeacons()
        Timber.d("LocationManager stopped")
    }

    fun storeAndUpdateBeacons(detected: Collection<Beacon>) {
        detected.forEach { detectedBeacon ->
            val beacon = BraxosBeacon()
            beacon.setMajorMiner(detectedBeacon.id2.toInt(), detectedBeacon.id3.toInt())
            beacon.uuid = detectedBeacon.id1.toUuid().toString()
            beacon.rssi = detectedBeacon.rssi
            beacon.timestamp = Date(detectedBeacon.lastCycleDetectionTimestamp)
            beacon.accuracy = detectedBeacon.distance
            beacon.entered = Date()

            // Entries are matched by hmac only. A newcomer is kept only if its distance puts it in
            // range, meaning above 0 and below 20.
            val b = braxosBeacons.find { it.hmac == beacon.hmac }
            if (b == null) {
                if (beacon.inRange) {
                    synchronized(braxosBeacons) {
                        braxosBeacons.add(beacon)
                    }
                }
            } else {
                b.rssi = beacon.rssi
                b.timestamp = beacon.timestamp
                // Assigning accuracy recomputes b's proximity and unknownCntr, so the check below
                // sees this reading. While the beacon is in range, entered moves forward; out of
                // range it ages until expired lets cleanBeacons drop the entry.
                b.accuracy = beacon.accuracy
                if (b.unknownCntr == 0) {
                    b.entered = Date()
                }
            }
        }

        cleanBeacons()
    }

    private fun cleanBeacons() {
        synchronized(braxosBeacons) {
            braxosBeacons = braxosBeacons.filter {
                !it.expired && !it.invalid
            }.toMutableSet()
        }
        Timber.d("Beacons: ${braxosBeacons.size}")
    }

    companion object {

    }
}
