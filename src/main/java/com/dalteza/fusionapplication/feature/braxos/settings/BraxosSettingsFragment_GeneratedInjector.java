/*
 * Declares the entry point that the FragmentComponent, where @InstallIn places it, uses to fill
 * the injected members of a BraxosSettingsFragment in place.
 */
package com.dalteza.fusionapplication.feature.braxos.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BraxosSettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BraxosSettingsFragment_GeneratedInjector {
  void injectBraxosSettingsFragment(BraxosSettingsFragment fragment);
}
