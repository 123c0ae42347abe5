/*
 * Declares the Hilt entry point, installed in the fragment component, through which generated code
 * injects the dependencies of a BrowseSpaceFragment.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespaces;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BrowseSpaceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BrowseSpaceFragment_GeneratedInjector {
  void injectBrowseSpaceFragment(BrowseSpaceFragment browseSpaceFragment);
}
