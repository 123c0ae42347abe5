/*
 * Factory for the key-set entry of SineRequestPartialConfirmationViewModel. get() and provide()
 * both return KeyModule.provide(), which is true. The factory is stateless, so create() returns
 * one shared instance.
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
public final class SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Reading the holder's field triggers its one-time initialization on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SineRequestPartialConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Built once when InstanceHolder is initialized, then returned by every create() call.
     */
    private static final SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SineRequestPartialConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
