/*
 * Factory for SineRequestViewModel's key-set entry. get() and provide() forward to
 * KeyModule.provide(), which returns true. Because it holds no state, create() returns one shared
 * instance.
 */
package com.dalteza.fusionapplication.feature.sine;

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
public final class SineRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SineRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Accessing the holder here causes its first initialization, so the instance is built on
    // demand.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SineRequestViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Created a single time during the holder's class initialization and reused afterwards.
     */
    private static final SineRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SineRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
