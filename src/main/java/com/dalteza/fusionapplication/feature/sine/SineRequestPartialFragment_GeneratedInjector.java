/*
 * Hilt entry point in the fragment component that lets the component inject a
 * SineRequestPartialFragment's members.
 */
package com.dalteza.fusionapplication.feature.sine;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SineRequestPartialFragment.class
)
public interface SineRequestPartialFragment_GeneratedInjector {
  /**
   * Takes the fragment instance and sets its injected members from the fragment component.
   */
  void injectSineRequestPartialFragment(SineRequestPartialFragment fragment);
}
