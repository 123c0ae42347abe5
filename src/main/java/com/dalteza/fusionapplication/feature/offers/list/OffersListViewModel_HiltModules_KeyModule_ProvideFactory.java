/*
 * Exposes KeyModule's key-set entry for OffersListViewModel as a Dagger factory. get and provide
 * both defer to KeyModule.provide, which always returns true. The factory has no state, so create
 * returns one shared instance from InstanceHolder. The JVM creates that instance on first access.
 */
package com.dalteza.fusionapplication.feature.offers.list;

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
public final class OffersListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OffersListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OffersListViewModel_HiltModules.KeyModule.provide();
  }

  // Loading this holder class happens only on the first call to create, which is what defers
  // building INSTANCE.
  private abstract static class InstanceHolder {
    private static final OffersListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OffersListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
