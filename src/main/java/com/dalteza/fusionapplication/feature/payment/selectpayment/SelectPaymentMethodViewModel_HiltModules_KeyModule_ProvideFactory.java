/*
 * Supplies SelectPaymentMethodViewModel's key-set entry as a Factory<Boolean>. Each get forwards
 * to KeyModule.provide. The factory keeps no state, so one shared instance serves every caller.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment;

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
public final class SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one instance held by InstanceHolder instead of allocating a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectPaymentMethodViewModel_HiltModules.KeyModule.provide();
  }

  // The holder's static field is set only when the holder class is first touched, so creation is
  // lazy and, under JVM class-initialization rules, happens once.
  private abstract static class InstanceHolder {
    private static final SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
