/*
 * Declares the hook a fragment-level Hilt component implements to fill the @Inject fields of an
 * EventcheckoutFragment; the component supplies the body of injectEventcheckoutFragment.
 */
package com.dalteza.fusionapplication.feature.events.checkout;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EventcheckoutFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EventcheckoutFragment_GeneratedInjector {
  void injectEventcheckoutFragment(EventcheckoutFragment eventcheckoutFragment);
}
