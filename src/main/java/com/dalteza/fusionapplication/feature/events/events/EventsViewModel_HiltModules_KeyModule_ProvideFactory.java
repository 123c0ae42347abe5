/*
 * Supplies EventsViewModel's key-set marker as a Dagger factory. Both get and the static provide
 * delegate to KeyModule.provide and so always yield true. create returns a single shared instance
 * because the factory has no state.
 */
package com.dalteza.fusionapplication.feature.events.events;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers building the singleton until create first references it, and the
   * JVM's class initialization makes this lazy setup thread-safe.
   */
  private abstract static class InstanceHolder {
    private static final EventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
