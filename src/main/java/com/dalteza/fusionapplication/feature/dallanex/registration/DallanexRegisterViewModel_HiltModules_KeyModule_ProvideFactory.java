/*
 * Supplies the Boolean for the key-set entry of DallanexRegisterViewModel by delegating to
 * KeyModule.provide, which returns true. The factory holds no state, so create hands back one
 * shared instance instead of building a new one.
 */
package com.dalteza.fusionapplication.feature.dallanex.registration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DallanexRegisterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DallanexRegisterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DallanexRegisterViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Built when create first touches InstanceHolder; JVM class initialization runs this once,
     * even across threads.
     */
    private static final DallanexRegisterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DallanexRegisterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
