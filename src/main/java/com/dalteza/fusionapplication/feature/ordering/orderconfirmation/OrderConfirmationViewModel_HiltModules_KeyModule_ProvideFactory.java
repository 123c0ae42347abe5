/*
 * Dagger factory for the Boolean that KeyModule.provide() contributes to the
 * HiltViewModelMap.KeySet map. It holds no state, so one shared instance serves every caller.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation;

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
public final class OrderConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is only loaded on the first create() call, and the JVM's class initialisation
    // makes that single instance visible to all threads without locking.
    return InstanceHolder.INSTANCE;
  }

  // Delegates to the module method, so get() and this static path always agree on the value.
  public static boolean provide() {
    return OrderConfirmationViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final OrderConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
