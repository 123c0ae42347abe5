/*
 * Hilt entry point installed in ActivityComponent. Its single method injects a
 * SplashBaseActivity's dependencies and is used by the generated Hilt base class.
 */
package com.dalteza.fusionapplication.feature.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SplashBaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SplashBaseActivity_GeneratedInjector {
  void injectSplashBaseActivity(SplashBaseActivity splashBaseActivity);
}
