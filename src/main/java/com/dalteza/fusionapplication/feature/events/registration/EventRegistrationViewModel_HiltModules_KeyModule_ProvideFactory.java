/*
 * Supplies EventRegistrationViewModel's key-set marker as a Dagger factory. Both get and the
 * static provide forward to KeyModule.provide, so the result is always true. create hands out one
 * shared instance, since the factory holds no state.
 */
package com.dalteza.fusionapplication.feature.events.registration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EventRegistrationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventRegistrationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventRegistrationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class postpones creating the singleton until create first uses it, and JVM class
   * initialization guarantees it is built once, thread-safely.
   */
  private abstract static class InstanceHolder {
    private static final EventRegistrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventRegistrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
