/*
 * Declares the entry point, installed in Hilt's fragment component, through which that component
 * performs member injection into an EventDetailsFragment instance.
 */
package com.dalteza.fusionapplication.feature.events.details;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EventDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EventDetailsFragment_GeneratedInjector {
  void injectEventDetailsFragment(EventDetailsFragment eventDetailsFragment);
}
