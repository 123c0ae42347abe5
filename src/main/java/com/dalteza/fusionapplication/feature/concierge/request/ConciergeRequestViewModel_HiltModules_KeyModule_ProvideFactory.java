/*
 * Exposes KeyModule.provide for ConciergeRequestViewModel as a Dagger Factory of Boolean under the
 * HiltViewModelMap.KeySet qualifier. The factory is stateless, so create returns one shared
 * instance and get simply delegates to the module method.
 */
package com.dalteza.fusionapplication.feature.concierge.request;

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
public final class ConciergeRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConciergeRequestViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConciergeRequestViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Holder-class idiom: INSTANCE is built once, when create first touches InstanceHolder, with
     * class initialization providing the thread safety.
     */
    private static final ConciergeRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConciergeRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
