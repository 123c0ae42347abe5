/*
 * Declares the entry point, installed in Hilt's fragment component, through which that component
 * injects members into an EventsFragment instance.
 */
package com.dalteza.fusionapplication.feature.events.events;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EventsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EventsFragment_GeneratedInjector {
  void injectEventsFragment(EventsFragment eventsFragment);
}
