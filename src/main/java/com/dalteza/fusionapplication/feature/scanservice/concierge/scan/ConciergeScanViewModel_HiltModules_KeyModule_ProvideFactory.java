/*
 * Supplies the Boolean entry for the ConciergeScanViewModel key set by delegating to
 * KeyModule.provide.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.scan;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConciergeScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConciergeScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance; the factory holds no state, so every caller can use the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConciergeScanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on the first create call, so the single instance is built lazily and
   * only once, under the JVM's class initialization rules.
   */
  private abstract static class InstanceHolder {
    private static final ConciergeScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConciergeScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
