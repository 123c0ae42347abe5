/*
 * Declares the Hilt entry point, installed in the fragment component, through which generated code
 * injects the dependencies of a BookedSpaceFragment.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BookedSpaceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookedSpaceFragment_GeneratedInjector {
  void injectBookedSpaceFragment(BookedSpaceFragment bookedSpaceFragment);
}
