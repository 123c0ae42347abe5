/*
 * Declares the entry point, installed in Hilt's fragment component, through which that component
 * performs member injection into an EventRegistrationFragment instance.
 */
package com.dalteza.fusionapplication.feature.events.registration;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EventRegistrationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EventRegistrationFragment_GeneratedInjector {
  void injectEventRegistrationFragment(EventRegistrationFragment eventRegistrationFragment);
}
