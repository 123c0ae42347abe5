/*
 * Hands out KeyModule's marker value as a Factory<Boolean>. get() and the static provide() both
 * delegate to KeyModule.provide(), which returns true, and create() returns one shared factory
 * from a holder class.
 */
package com.dalteza.fusionapplication.feature.subscription.details;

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
public final class SubscriptionDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscriptionDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscriptionDetailsViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this nested class once, on its first use by create(), so every caller
  // receives the same field-less instance.
  private abstract static class InstanceHolder {
    private static final SubscriptionDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
