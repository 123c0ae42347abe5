/*
 * Supplies the Boolean key-set entry for BraxosElevatorViewModel as a Dagger factory. get
 * delegates to the static provide, which forwards to KeyModule.provide and therefore always
 * returns true.
 */
package com.dalteza.fusionapplication.feature.braxos.elevators;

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
public final class BraxosElevatorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BraxosElevatorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single shared instance, since the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BraxosElevatorViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * The holder class creates the instance only when create first reads it, and the JVM runs that
     * initialisation once.
     */
    private static final BraxosElevatorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BraxosElevatorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
