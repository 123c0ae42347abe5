/*
 * Supplies the Boolean for TsrRequestViewModel's key-set entry by delegating to KeyModule.provide,
 * so the value always comes from that module.
 */
package com.dalteza.fusionapplication.feature.tsr.request;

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
public final class TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TsrRequestViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers creating the single shared instance until create() first reads it, and JVM
  // class initialization makes that creation happen once.
  private abstract static class InstanceHolder {
    private static final TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TsrRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
