/*
 * Declares the Hilt entry point in the fragment component whose one method lets that component
 * inject dependencies into a TsrRequestGroupsFragment instance.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TsrRequestGroupsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TsrRequestGroupsFragment_GeneratedInjector {
  void injectTsrRequestGroupsFragment(TsrRequestGroupsFragment tsrRequestGroupsFragment);
}
