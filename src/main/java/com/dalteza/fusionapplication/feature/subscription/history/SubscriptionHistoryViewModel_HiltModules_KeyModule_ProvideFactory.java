/*
 * Exposes the history KeyModule's marker as a Factory<Boolean>. get() and the static provide()
 * both return KeyModule.provide(), which is always true, and create() hands back a single shared
 * instance rather than allocating one.
 */
package com.dalteza.fusionapplication.feature.subscription.history;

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
public final class SubscriptionHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscriptionHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscriptionHistoryViewModel_HiltModules.KeyModule.provide();
  }

  // Holding the instance in a nested class defers its creation until create() first runs; class
  // initialization happens once, so the same object is returned afterwards.
  private abstract static class InstanceHolder {
    private static final SubscriptionHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
