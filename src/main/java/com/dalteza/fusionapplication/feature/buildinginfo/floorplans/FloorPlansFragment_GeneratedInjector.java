/*
 * Declares a Hilt entry point in the fragment component, through which that component injects its
 * dependencies into a FloorPlansFragment instance.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans;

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
    topLevelClass = FloorPlansFragment.class
)
public interface FloorPlansFragment_GeneratedInjector {
  /**
   * The fragment component calls this to fill the fragment's injected members; until then those
   * members stay unset.
   */
  void injectFloorPlansFragment(FloorPlansFragment floorPlansFragment);
}
