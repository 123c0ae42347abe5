/*
 * Declares the entry point that the FragmentComponent, where @InstallIn places it, uses to fill
 * the injected members of a BraxosResendPinBottomSheet.
 */
package com.dalteza.fusionapplication.feature.braxos.registration;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BraxosResendPinBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosResendPinBottomSheet_GeneratedInjector {
  /**
   * The sheet passed in has its fields written in place, and nothing is returned.
   */
  void injectBraxosResendPinBottomSheet(BraxosResendPinBottomSheet bottomSheet);
}
