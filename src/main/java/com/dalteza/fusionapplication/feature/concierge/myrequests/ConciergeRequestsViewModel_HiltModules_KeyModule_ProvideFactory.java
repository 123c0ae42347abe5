/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, carrying the HiltViewModelMap.KeySet
 * qualifier so it supplies the key-set entry for ConciergeRequestsViewModel. The factory holds no
 * state, so create always hands back the same shared instance.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests;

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
public final class ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConciergeRequestsViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Holder-class idiom: the JVM creates INSTANCE once, on the first access from create, without
     * explicit locking.
     */
    private static final ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConciergeRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
