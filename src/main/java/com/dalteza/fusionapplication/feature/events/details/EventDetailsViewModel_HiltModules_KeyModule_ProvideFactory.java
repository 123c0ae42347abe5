/*
 * Supplies EventDetailsViewModel's key-set marker as a Dagger factory. Both get and the static
 * provide forward to KeyModule.provide, so the value is always true. create returns one shared
 * instance because the factory holds no state.
 */
package com.dalteza.fusionapplication.feature.events.details;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EventDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the singleton until create first touches it, and JVM class
   * initialization keeps that setup thread-safe.
   */
  private abstract static class InstanceHolder {
    private static final EventDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
