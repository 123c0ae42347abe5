/*
 * Supplies the key-set marker of VmsRequestViewModel as a Dagger factory by delegating to
 * KeyModule.provide, which always returns true. create hands back one shared instance instead of
 * allocating, since the factory holds no state.
 */
package com.dalteza.fusionapplication.feature.vms.request;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VmsRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VmsRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VmsRequestViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is created on the first call to create, through class initialisation.
   */
  private abstract static class InstanceHolder {
    private static final VmsRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VmsRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
