/*
 * Declares the Hilt entry point, installed in the fragment component, whose method lets the
 * component inject ConciergeRequestDetailsFragment once that fragment-scoped component is
 * available.
 */
package com.dalteza.fusionapplication.feature.concierge.requestdetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConciergeRequestDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConciergeRequestDetailsFragment_GeneratedInjector {
  void injectConciergeRequestDetailsFragment(
      ConciergeRequestDetailsFragment conciergeRequestDetailsFragment);
}
