/*
 * Declares the Hilt entry point, installed in the fragment component, through which generated code
 * injects the dependencies of a BookedSpacesFragment.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BookedSpacesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookedSpacesFragment_GeneratedInjector {
  void injectBookedSpacesFragment(BookedSpacesFragment bookedSpacesFragment);
}
