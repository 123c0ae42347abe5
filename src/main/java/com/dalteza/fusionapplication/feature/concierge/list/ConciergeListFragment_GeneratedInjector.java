/*
 * Declares a Hilt entry point in the fragment component, through which that component injects its
 * dependencies into a ConciergeListFragment instance.
 */
package com.dalteza.fusionapplication.feature.concierge.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A generated entrypoint for injection.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ConciergeListFragment.class
)
public interface ConciergeListFragment_GeneratedInjector {
  /**
   * The fragment component invokes this to fill the fragment's injected members; they remain unset
   * until it runs.
   */
  void injectConciergeListFragment(ConciergeListFragment conciergeListFragment);
}
