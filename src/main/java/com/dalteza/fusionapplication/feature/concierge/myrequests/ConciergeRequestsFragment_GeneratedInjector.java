/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * ConciergeRequestsFragment has its dependencies injected once that component exists.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConciergeRequestsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConciergeRequestsFragment_GeneratedInjector {
  void injectConciergeRequestsFragment(ConciergeRequestsFragment conciergeRequestsFragment);
}
