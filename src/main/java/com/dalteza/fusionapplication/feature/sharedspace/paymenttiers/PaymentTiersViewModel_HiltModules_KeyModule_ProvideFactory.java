/*
 * Dagger factory for KeyModule's key-set entry; every get and provide call returns the module's
 * constant true for the PaymentTiersViewModel key, and create always hands back one shared
 * instance.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentTiersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised only when create first reads INSTANCE, so the stateless
   * factory is built lazily and exactly once.
   */
  private abstract static class InstanceHolder {
    private static final PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentTiersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
