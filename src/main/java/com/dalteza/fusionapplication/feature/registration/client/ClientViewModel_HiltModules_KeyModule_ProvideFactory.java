/*
 * Supplies the KeyModule's marker value, true, through the Factory interface, and create always
 * returns one shared factory.
 */
package com.dalteza.fusionapplication.feature.registration.client;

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
public final class ClientViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ClientViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Delegates to KeyModule.provide, which always returns true.
  public static boolean provide() {
    return ClientViewModel_HiltModules.KeyModule.provide();
  }

  // The shared instance is created when this holder class is first used, which is the first call
  // to create.
  private abstract static class InstanceHolder {
    private static final ClientViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClientViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
