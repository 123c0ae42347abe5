/*
 * Hilt entry point in the fragment component for injecting the members of a SineRequestFragment.
 */
package com.dalteza.fusionapplication.feature.sine;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SineRequestFragment.class
)
public interface SineRequestFragment_GeneratedInjector {
  /**
   * Fills the given fragment's injected members from the fragment component.
   */
  void injectSineRequestFragment(SineRequestFragment fragment);
}
