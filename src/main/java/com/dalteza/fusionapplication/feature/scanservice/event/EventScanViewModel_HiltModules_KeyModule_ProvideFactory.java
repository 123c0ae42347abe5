/*
 * Supplies the Boolean entry for the EventScanViewModel key set by delegating to
 * KeyModule.provide.
 */
package com.dalteza.fusionapplication.feature.scanservice.event;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EventScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands back one shared instance, since the factory holds no state that would differ between
    // callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventScanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on the first create call, so the single instance is built lazily and only once,
   * under the JVM's class initialization rules.
   */
  private abstract static class InstanceHolder {
    private static final EventScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
