/*
 * Declares the Hilt entry point, installed in the fragment component, whose single method lets
 * that component inject the fields of a VendorDetailsBottomSheet instance.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VendorDetailsBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VendorDetailsBottomSheet_GeneratedInjector {
  void injectVendorDetailsBottomSheet(VendorDetailsBottomSheet vendorDetailsBottomSheet);
}
