/*
 * Declares the Hilt entry point, installed in the activity component, whose single method lets
 * that component inject the fields of a RitualAuthActivity instance.
 */
package com.dalteza.fusionapplication.feature.ordering.vendordetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RitualAuthActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RitualAuthActivity_GeneratedInjector {
  void injectRitualAuthActivity(RitualAuthActivity ritualAuthActivity);
}
