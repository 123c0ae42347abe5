/*
 * Supplies the Boolean key-set entry for BraxosProvisioningViewModel as a Dagger factory. get
 * delegates to the static provide, which forwards to KeyModule.provide and so always yields true.
 */
package com.dalteza.fusionapplication.feature.braxos;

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
public final class BraxosProvisioningViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BraxosProvisioningViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One shared instance is returned because the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BraxosProvisioningViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * The holder class defers creating the instance until create first touches it, relying on JVM
     * class initialisation to run once.
     */
    private static final BraxosProvisioningViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BraxosProvisioningViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
