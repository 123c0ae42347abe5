/*
 * Returns the key set flag for DallanexResetPinViewModel. get boxes the primitive from provide,
 * which forwards to KeyModule.provide. create hands back a single, lazily built instance because
 * the factory holds no state.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.reset;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DallanexResetPinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DallanexResetPinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DallanexResetPinViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays creating INSTANCE until create first touches it.
   */
  private abstract static class InstanceHolder {
    private static final DallanexResetPinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DallanexResetPinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
