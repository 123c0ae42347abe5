/*
 * Dagger factory for OrderTippingViewModel's key-set entry. get() and the static provide() both
 * defer to KeyModule.provide(), so the value is always true. create() hands out one shared
 * stateless instance.
 */
package com.dalteza.fusionapplication.feature.ordering.tipping;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OrderTippingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderTippingViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderTippingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create() first touches INSTANCE,
   * using the JVM's lazy class initialization.
   */
  private abstract static class InstanceHolder {
    private static final OrderTippingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderTippingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
