/*
 * Declares the entry point that the FragmentComponent, where @InstallIn places it, uses to fill
 * the injected members of a BraxosConfirmDetailsFragment.
 */
package com.dalteza.fusionapplication.feature.braxos.registration;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BraxosConfirmDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosConfirmDetailsFragment_GeneratedInjector {
  /**
   * The fragment passed in has its fields written in place, and nothing is returned.
   */
  void injectBraxosConfirmDetailsFragment(BraxosConfirmDetailsFragment fragment);
}
