/*
 * Wraps the KeyModule marker for TaxisViewModel in a Factory<Boolean>. get() and provide() both
 * return KeyModule.provide(), and create() returns one shared instance from InstanceHolder.
 */
package com.dalteza.fusionapplication.feature.taxi;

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
    "KotlinInternalInJava"
})
public final class TaxisViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TaxisViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TaxisViewModel_HiltModules.KeyModule.provide();
  }

  // The instance is created once, when create() first touches the nested class. Because the
  // factory has no fields, all callers can share it.
  private abstract static class InstanceHolder {
    private static final TaxisViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaxisViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
