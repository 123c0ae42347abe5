/*
 * Declares the entry point that the FragmentComponent, where @InstallIn places it, uses to fill
 * the injected members of a BuildingInfoFragment in place.
 */
package com.dalteza.fusionapplication.feature.buildinginfo;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BuildingInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BuildingInfoFragment_GeneratedInjector {
  void injectBuildingInfoFragment(BuildingInfoFragment fragment);
}
