/*
 * Exposes KeyModule.provide as a Dagger factory under the HiltViewModelMap key-set qualifier, so
 * TsrLandingViewModel's key entry can be requested like any other binding.
 */
package com.dalteza.fusionapplication.feature.tsr.landing;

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
public final class TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Always returns true, boxed to Boolean.
  @Override
  public Boolean get() {
    return provide();
  }

  public static TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TsrLandingViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: the single instance is created when create first touches this class, and because
  // the factory has no state, one instance serves every caller.
  private abstract static class InstanceHolder {
    private static final TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TsrLandingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
