/*
 * Dagger factory for KeyModule's key-set entry. get and the static provide both defer to
 * KeyModule.provide, so the value is always true. The factory holds no state, so create returns
 * one shared instance kept in InstanceHolder.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials;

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
public final class GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GallagherCredentialsViewModel_HiltModules.KeyModule.provide();
  }

  // The nested holder delays building INSTANCE until create first reads it, and JVM class
  // initialization builds it only once.
  private abstract static class InstanceHolder {
    private static final GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GallagherCredentialsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
