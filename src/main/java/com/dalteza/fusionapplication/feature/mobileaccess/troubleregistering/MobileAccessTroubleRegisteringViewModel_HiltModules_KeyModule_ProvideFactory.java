/*
 * Supplies the key-set Boolean for MobileAccessTroubleRegisteringViewModel by delegating to
 * KeyModule.provide(), so get() and the static provide() return whatever that module returns.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MobileAccessTroubleRegisteringViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class only when create() first reads INSTANCE, so one shared
   * factory exists without locking. The factory holds no state, so every caller can share it.
   */
  private abstract static class InstanceHolder {
    private static final MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileAccessTroubleRegisteringViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
