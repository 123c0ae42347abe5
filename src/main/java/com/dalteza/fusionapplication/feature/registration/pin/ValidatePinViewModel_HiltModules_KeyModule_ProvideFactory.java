/*
 * Exposes KeyModule's key-set marker to Dagger as a Factory of Boolean. get calls provide, which
 * forwards to KeyModule.provide and returns true. create returns one shared instance, since the
 * factory holds no state.
 */
package com.dalteza.fusionapplication.feature.registration.pin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ValidatePinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ValidatePinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ValidatePinViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder class once, on first use by create, so one instance is created
  // lazily.
  private abstract static class InstanceHolder {
    private static final ValidatePinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ValidatePinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
