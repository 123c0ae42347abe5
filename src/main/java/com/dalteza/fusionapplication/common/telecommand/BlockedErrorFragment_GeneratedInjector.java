/*
 * Declares a Hilt entry point in the fragment component; calling its one method injects
 * dependencies into the given BlockedErrorFragment instance.
 */
package com.dalteza.fusionapplication.common.telecommand;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BlockedErrorFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BlockedErrorFragment_GeneratedInjector {
  void injectBlockedErrorFragment(BlockedErrorFragment wrapped);
}
