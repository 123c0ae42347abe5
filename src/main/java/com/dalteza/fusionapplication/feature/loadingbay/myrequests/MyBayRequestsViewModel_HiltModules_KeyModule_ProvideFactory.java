/*
 * Wraps KeyModule.provide() in a Dagger Factory of Boolean, so the key-set entry for
 * MyBayRequestsViewModel can be resolved like any other binding.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests;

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
public final class MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder creates the one stateless instance on first access, and class initialization
    // runs only once, so each create() call returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyBayRequestsViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyBayRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
