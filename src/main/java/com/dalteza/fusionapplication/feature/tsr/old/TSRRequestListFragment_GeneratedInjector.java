/*
 * Declares the hook Hilt's fragment component calls to inject TSRRequestListFragment's fields,
 * tied to that class as its originating element.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = TSRRequestListFragment.class)
@GeneratedEntryPoint
public interface TSRRequestListFragment_GeneratedInjector {
  void injectTSRRequestListFragment(TSRRequestListFragment tsrRequestListFragment);
}
