/*
 * Declares the entry point Hilt installs in the fragment component, so a ConciergeScanFragment can
 * have its injected members filled in through injectConciergeScanFragment.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.scan;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ConciergeScanFragment.class
)
public interface ConciergeScanFragment_GeneratedInjector {
  void injectConciergeScanFragment(ConciergeScanFragment conciergeScanFragment);
}
