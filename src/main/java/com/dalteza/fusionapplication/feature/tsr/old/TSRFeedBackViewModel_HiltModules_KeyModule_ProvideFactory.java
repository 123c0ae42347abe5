/*
 * Supplies TSRFeedBackViewModel's key-set entry by delegating to KeyModule.provide, which returns
 * true. A single shared instance sits in InstanceHolder, which is created only when create first
 * loads that nested class; get boxes the result.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TSRFeedBackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TSRFeedBackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TSRFeedBackViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final TSRFeedBackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TSRFeedBackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
