/*
 * Declares a Hilt entry point in the fragment component; calling its one method injects
 * dependencies into the given ForceUpdateFragment instance.
 */
package com.dalteza.fusionapplication.common.telecommand;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ForceUpdateFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ForceUpdateFragment_GeneratedInjector {
  void injectForceUpdateFragment(ForceUpdateFragment wrapped);
}
