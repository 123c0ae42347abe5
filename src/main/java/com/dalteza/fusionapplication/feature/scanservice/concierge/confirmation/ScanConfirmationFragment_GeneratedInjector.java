/*
 * Declares the Hilt entry point, installed in the fragment component, that the component uses to
 * fill the injected fields of a ScanConfirmationFragment.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.confirmation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ScanConfirmationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ScanConfirmationFragment_GeneratedInjector {
  /**
   * Must be called with the fragment before any of its injected fields is used.
   */
  void injectScanConfirmationFragment(ScanConfirmationFragment scanConfirmationFragment);
}
