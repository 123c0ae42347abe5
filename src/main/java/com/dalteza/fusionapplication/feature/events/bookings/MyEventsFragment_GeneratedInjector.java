/*
 * Declares the hook a fragment-level Hilt component implements so that the @Inject fields of a
 * MyEventsFragment get filled; the component supplies the body of injectMyEventsFragment.
 */
package com.dalteza.fusionapplication.feature.events.bookings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyEventsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyEventsFragment_GeneratedInjector {
  void injectMyEventsFragment(MyEventsFragment myEventsFragment);
}
