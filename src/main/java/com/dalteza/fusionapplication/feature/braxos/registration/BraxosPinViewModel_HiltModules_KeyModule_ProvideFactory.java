/*
 * Wraps the Boolean marker from BraxosPinViewModel_HiltModules.KeyModule as a Dagger Factory. get
 * boxes the result of the static provide, which forwards to KeyModule.provide. The factory holds
 * no state, so create always returns the one shared instance.
 */
package com.dalteza.fusionapplication.feature.braxos.registration;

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
    "KotlinInternal"
})
public final class BraxosPinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BraxosPinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BraxosPinViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Holder-class idiom: the JVM initializes INSTANCE lazily and thread-safely the first time
     * create reads it.
     */
    private static final BraxosPinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BraxosPinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
