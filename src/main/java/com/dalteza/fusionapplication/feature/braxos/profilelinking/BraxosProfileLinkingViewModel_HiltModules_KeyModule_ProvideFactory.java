/*
 * Supplies the Boolean key-set entry for BraxosProfileLinkingViewModel as a Dagger factory. get
 * delegates to the static provide, which forwards to KeyModule.provide and therefore always yields
 * true.
 */
package com.dalteza.fusionapplication.feature.braxos.profilelinking;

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
public final class BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One shared instance is handed out because the factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BraxosProfileLinkingViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * The holder class delays creating the instance until create first reads it, and the JVM
     * guarantees that initialisation runs only once.
     */
    private static final BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BraxosProfileLinkingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
