/*
 * Declares the entry point Hilt installs in the fragment component, letting an
 * EventScanResultFragment have its injected members set through injectEventScanResultFragment.
 */
package com.dalteza.fusionapplication.feature.scanservice.event;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EventScanResultFragment.class
)
public interface EventScanResultFragment_GeneratedInjector {
  void injectEventScanResultFragment(EventScanResultFragment eventScanResultFragment);
}
