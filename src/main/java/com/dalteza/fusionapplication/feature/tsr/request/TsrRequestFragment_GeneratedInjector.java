/*
 * Declares the Hilt entry point, installed in the fragment component, through which that component
 * injects dependencies into a TsrRequestFragment instance.
 */
package com.dalteza.fusionapplication.feature.tsr.request;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TsrRequestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TsrRequestFragment_GeneratedInjector {
  void injectTsrRequestFragment(TsrRequestFragment tsrTypeFragment);
}
