/*
 * Hands Dagger the key-set entry for MyEventsViewModel. get() boxes the constant returned by
 * KeyModule.provide(), and create() returns one shared factory because the factory holds no state.
 */
package com.dalteza.fusionapplication.feature.events.bookings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MyEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyEventsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so the shared factory is
   * built lazily and only once, and class initialization makes that thread-safe.
   */
  private abstract static class InstanceHolder {
    private static final MyEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
