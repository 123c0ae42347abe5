/*
 * Hands Dagger the key-set entry for EventCheckoutViewModel. get() boxes the constant returned by
 * KeyModule.provide(), and create() always returns one shared factory because the factory holds no
 * state.
 */
package com.dalteza.fusionapplication.feature.events.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EventCheckoutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventCheckoutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventCheckoutViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is loaded only on the first read of INSTANCE in create(), so the single factory is
   * built lazily and class initialization makes that thread-safe.
   */
  private abstract static class InstanceHolder {
    private static final EventCheckoutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventCheckoutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
