/*
 * Declares a Hilt entry point, installed in the fragment component, whose single method injects
 * dependencies into the SpacesFilterSheet instance passed to it.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SpacesFilterSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SpacesFilterSheet_GeneratedInjector {
  void injectSpacesFilterSheet(SpacesFilterSheet spacesFilterSheet);
}
