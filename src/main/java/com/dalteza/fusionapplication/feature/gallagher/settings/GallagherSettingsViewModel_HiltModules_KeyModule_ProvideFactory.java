/*
 * Dagger factory for the settings KeyModule's key-set entry. get and the static provide both
 * return KeyModule.provide, which is always true. The factory has no state, so create returns one
 * shared instance from InstanceHolder.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GallagherSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GallagherSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GallagherSettingsViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized only when create first reads INSTANCE, and the JVM runs that
  // initialization once.
  private abstract static class InstanceHolder {
    private static final GallagherSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GallagherSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
