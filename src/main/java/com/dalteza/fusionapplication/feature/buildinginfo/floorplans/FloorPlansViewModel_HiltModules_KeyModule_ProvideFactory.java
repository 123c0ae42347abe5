/*
 * Supplies the key-set entry for FloorPlansViewModel as a Boolean factory. create returns one
 * shared instance kept in a nested holder class, get boxes the value from provide, and provide
 * delegates to KeyModule.provide, which returns true.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FloorPlansViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to satisfy the Factory<Boolean> contract.
    return provide();
  }

  public static FloorPlansViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FloorPlansViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * JVM class initialisation builds this once, on the first call to create, so every create call
     * returns the same factory.
     */
    private static final FloorPlansViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FloorPlansViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
