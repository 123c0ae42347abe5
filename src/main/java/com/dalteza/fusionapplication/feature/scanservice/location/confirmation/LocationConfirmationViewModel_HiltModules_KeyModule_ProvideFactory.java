/*
 * Supplies the constant true entry for the key-set map by delegating to KeyModule.provide(). The
 * factory holds no state, so one shared instance serves every caller.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.confirmation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LocationConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocationConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built the first time create() touches this class, and class
   * initialization guarantees it is built only once.
   */
  private abstract static class InstanceHolder {
    private static final LocationConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
