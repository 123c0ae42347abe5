/*
 * Declares a Hilt entry point, installed in the fragment component, whose single method injects
 * dependencies into the SpaceCalendarFragment instance passed to it.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SpaceCalendarFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SpaceCalendarFragment_GeneratedInjector {
  void injectSpaceCalendarFragment(SpaceCalendarFragment spaceCalendarFragment);
}
