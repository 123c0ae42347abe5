/*
 * Declares the Hilt entry point, installed in the activity component, that the component uses to
 * fill the injected fields of a MobileActivity.
 */
package com.dalteza.fusionapplication.feature.registration.mobile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MobileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MobileActivity_GeneratedInjector {
  /**
   * Must be called with the activity before its injected fields are read.
   */
  void injectMobileActivity(MobileActivity mobileActivity);
}
