/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * ConciergeRequestFragment has its dependencies injected once that component exists.
 */
package com.dalteza.fusionapplication.feature.concierge.request;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConciergeRequestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConciergeRequestFragment_GeneratedInjector {
  void injectConciergeRequestFragment(ConciergeRequestFragment conciergeRequestFragment);
}
