/*
 * Supplies the Boolean for the key-set entry of CheckUserViewModel by delegating to
 * KeyModule.provide, which returns true. The factory holds no state, so create returns one shared
 * instance.
 */
package com.dalteza.fusionapplication.feature.lendlease.checkuser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CheckUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CheckUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CheckUserViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Built when create first touches InstanceHolder; JVM class initialization runs this once,
     * even across threads.
     */
    private static final CheckUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
