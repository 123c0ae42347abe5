/*
 * Shows a location from a Map argument on a Google map. onViewCreated reads the argument, then
 * asks the child SupportMapFragment for its map asynchronously, and onMapReady places a titled
 * marker and zooms the camera to it. Create the fragment with newInstance, because onViewCreated
 * throws when the "map" argument is absent.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.map

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.feature.buildinginfo.data.Map
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MapFragment : CbreFragment(R.layout.fragment_map), OnMapReadyCallback {

    private var map: Map? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = requireArguments()

        if (bundle.containsKey("map")) {
            // A value of another type, or a null value, makes the safe cast yield null and throws
            // here.
            this.map = bundle.get("map") as? Map
                ?: throw IllegalStateException("Wrong type found in Bundle for key map")
        } else {
            throw IllegalArgumentException("Bundle has no key map")
        }

        loadFragment()
    }

    override fun onResume() {
        super.onResume()
        loadFragment()
    }

    private fun loadFragment() {
        // Does nothing unless a fragment is already registered under R.id.map_fragment, such as
        // one declared in the layout.
        if (childFragmentManager.findFragmentById(R.id.map_fragment) != null) {
            val mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment?
            mapFragment?.let {
                childFragmentManager.beginTransaction()
                    .replace(R.id.map_fragment, it)
                    .commit()
                // onMapReady is called back with the map once it is ready, and this request is
                // made again on every onResume.
                it.getMapAsync(this)
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.map?.let { map: Map ->
            val locationMarker = MarkerOptions().position(LatLng(map.lat.toDouble(), map.lng.toDouble()))
                .title("${map.address}, ${map.city}, ${map.country}")

            googleMap.addMarker(locationMarker)
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(map.lat.toDouble(), map.lng.toDouble()),
                    LOCATION_ZOOM
                )
            )
        }
    }

    companion object {
        /**
         * Camera zoom level used when centering on the location; 15 is roughly street level in
         * Google Maps.
         */
        private const val LOCATION_ZOOM = 15f

        @JvmStatic
        fun newInstance(map: Map) = MapFragment().apply {
            arguments = bundleOf("map" to map)
        }
    }
}
