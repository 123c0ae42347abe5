/*
 * Declares the injection hook for OfferDetailsFragment. Installed in the fragment component, its
 * single method fills the fragment's injected fields when Hilt attaches it.
 */
package com.dalteza.fusionapplication.feature.offers.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OfferDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OfferDetailsFragment_GeneratedInjector {
  void injectOfferDetailsFragment(OfferDetailsFragment offerDetailsFragment);
}
