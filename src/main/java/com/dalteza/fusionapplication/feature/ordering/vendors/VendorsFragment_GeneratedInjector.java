/*
 * Declares the Hilt entry point, installed in the fragment component, whose single method lets it
 * inject a VendorsFragment instance's fields.
 */
package com.dalteza.fusionapplication.feature.ordering.vendors;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VendorsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VendorsFragment_GeneratedInjector {
  void injectVendorsFragment(VendorsFragment vendorsFragment);
}
