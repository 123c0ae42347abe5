/*
 * Supplies the key-set entry for ConciergeListViewModel as a Boolean factory. create returns a
 * single instance held in a nested holder class, get boxes the value from provide, and provide
 * delegates to KeyModule.provide, which returns true.
 */
package com.dalteza.fusionapplication.feature.concierge.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConciergeListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to fit Factory<Boolean>.
    return provide();
  }

  public static ConciergeListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConciergeListViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Built once by JVM class initialisation, on the first call to create, so every create call
     * returns this same factory.
     */
    private static final ConciergeListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConciergeListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
