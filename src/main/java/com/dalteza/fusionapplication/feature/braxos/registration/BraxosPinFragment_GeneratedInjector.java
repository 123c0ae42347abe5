/*
 * Declares the entry point that the FragmentComponent, where @InstallIn places it, uses to fill
 * the injected members of a BraxosPinFragment in place.
 */
package com.dalteza.fusionapplication.feature.braxos.registration;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BraxosPinFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosPinFragment_GeneratedInjector {
  void injectBraxosPinFragment(BraxosPinFragment fragment);
}
