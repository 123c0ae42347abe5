/*
 * Declares the Hilt entry point in the fragment component through which that component injects
 * dependencies into a TsrRequestsFragment instance.
 */
package com.dalteza.fusionapplication.feature.tsr.requests;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TsrRequestsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TsrRequestsFragment_GeneratedInjector {
  void injectTsrRequestsFragment(TsrRequestsFragment tsrRequestsFragment);
}
