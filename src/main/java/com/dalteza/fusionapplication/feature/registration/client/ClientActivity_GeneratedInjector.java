/*
 * Declares the injection method that puts dependencies into a ClientActivity, installed in the
 * activity component and linked to ClientActivity as its source.
 */
package com.dalteza.fusionapplication.feature.registration.client;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ClientActivity.class
)
@GeneratedEntryPoint
public interface ClientActivity_GeneratedInjector {
  void injectClientActivity(ClientActivity clientActivity);
}
