/*
 * Supplies the key-set entry for OpenpathSettingsViewModel by delegating to KeyModule.provide,
 * which returns true, autoboxed on each get() call. create returns one shared instance kept in a
 * nested holder class, so that instance is built only when create is first called.
 */
package com.dalteza.fusionapplication.feature.openpath;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OpenpathSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpenpathSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
