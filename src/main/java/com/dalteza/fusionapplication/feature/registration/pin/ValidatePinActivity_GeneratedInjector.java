/*
 * Declares the Hilt entry point, installed in the activity component, that the component uses to
 * fill the injected fields of a ValidatePinActivity.
 */
package com.dalteza.fusionapplication.feature.registration.pin;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ValidatePinActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ValidatePinActivity_GeneratedInjector {
  /**
   * Must run before the activity reads any injected field.
   */
  void injectValidatePinActivity(ValidatePinActivity validatePinActivity);
}
