/*
 * Declares a Hilt entry point in the fragment component, through which that component injects its
 * dependencies into a ConciergeCheckoutFragment instance.
 */
package com.dalteza.fusionapplication.feature.concierge.checkout;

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
    topLevelClass = ConciergeCheckoutFragment.class
)
public interface ConciergeCheckoutFragment_GeneratedInjector {
  /**
   * The fragment component calls this to populate the fragment's injected members; before the call
   * those members are unset.
   */
  void injectConciergeCheckoutFragment(ConciergeCheckoutFragment conciergeCheckoutFragment);
}
