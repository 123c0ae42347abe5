/*
 * Declares the entry point Hilt installs in the fragment component, letting an EventScanFragment
 * have its injected members set through injectEventScanFragment.
 */
package com.dalteza.fusionapplication.feature.scanservice.event;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EventScanFragment.class
)
public interface EventScanFragment_GeneratedInjector {
  void injectEventScanFragment(EventScanFragment eventScanFragment);
}
