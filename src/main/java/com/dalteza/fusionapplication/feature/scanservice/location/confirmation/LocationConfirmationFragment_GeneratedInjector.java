/*
 * Lets the fragment-level Hilt component inject a LocationConfirmationFragment: installing into
 * FragmentComponent makes that component implement this interface, so the fragment's fields are
 * filled through its one method.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.confirmation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LocationConfirmationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LocationConfirmationFragment_GeneratedInjector {
  void injectLocationConfirmationFragment(LocationConfirmationFragment locationConfirmationFragment);
}
