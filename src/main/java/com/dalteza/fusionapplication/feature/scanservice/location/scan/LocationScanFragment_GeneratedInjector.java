/*
 * Lets the fragment-level Hilt component inject a LocationScanFragment; installing into
 * FragmentComponent makes that component implement the single injection method.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.scan;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LocationScanFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LocationScanFragment_GeneratedInjector {
  void injectLocationScanFragment(LocationScanFragment locationScanFragment);
}
