/*
 * Supplies the key-set entry for ConciergeCheckoutViewModel as a Boolean factory. create returns a
 * single shared instance stored in a nested holder class, get boxes the value returned by provide,
 * and provide delegates to KeyModule.provide, which returns true.
 */
package com.dalteza.fusionapplication.feature.concierge.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConciergeCheckoutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result because Factory<Boolean> requires an object.
    return provide();
  }

  public static ConciergeCheckoutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConciergeCheckoutViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * JVM class initialisation creates this once, when create is first called, so every create
     * call returns the same factory.
     */
    private static final ConciergeCheckoutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConciergeCheckoutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
