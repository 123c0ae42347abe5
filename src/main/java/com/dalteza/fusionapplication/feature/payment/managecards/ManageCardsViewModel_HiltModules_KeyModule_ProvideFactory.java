/*
 * Supplies the boolean marker from the KeyModule of ManageCardsViewModel_HiltModules through a
 * single shared factory with no state.
 */
package com.dalteza.fusionapplication.feature.payment.managecards;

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
public final class ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the result of provide, which is always true.
  @Override
  public Boolean get() {
    return provide();
  }

  // Every call returns the one instance held by InstanceHolder, which is created when the holder
  // is first used.
  public static ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManageCardsViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageCardsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
