/*
 * Supplies the boolean marker from the KeyModule of AddCardViewModel_HiltModules through one
 * shared, stateless factory.
 */
package com.dalteza.fusionapplication.feature.payment.addcard;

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
public final class AddCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the result of provide, which is always true.
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns the same instance on every call; the holder class delays creating it until the holder
  // is first used.
  public static AddCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddCardViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final AddCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
