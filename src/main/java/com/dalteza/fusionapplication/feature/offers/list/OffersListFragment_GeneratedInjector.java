/*
 * Declares the injection hook for OffersListFragment. Installed in the fragment component, its
 * single method fills the fragment's injected fields when Hilt attaches it.
 */
package com.dalteza.fusionapplication.feature.offers.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OffersListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OffersListFragment_GeneratedInjector {
  void injectOffersListFragment(OffersListFragment offersListFragment);
}
