/*
 * Hilt entry point through which the fragment component injects the dependencies of
 * VmsRequestFragment, by calling injectVmsRequestFragment on an instance.
 */
package com.dalteza.fusionapplication.feature.vms.request;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VmsRequestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VmsRequestFragment_GeneratedInjector {
  void injectVmsRequestFragment(VmsRequestFragment vmsRequestFragment);
}
