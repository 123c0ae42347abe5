/*
 * Dagger factory for UrlRedirectViewModel's key-set entry, qualified with HiltViewModelMap.KeySet;
 * get and provide both delegate to KeyModule.provide, which returns true.
 */
package com.dalteza.fusionapplication.feature.urlredirect;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class UrlRedirectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UrlRedirectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every call returns one shared instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UrlRedirectViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * The holder class delays creating INSTANCE until create first touches it, and class
     * initialization makes that happen exactly once.
     */
    private static final UrlRedirectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UrlRedirectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
