/*
 * Factory that supplies the Boolean key-set entry for TSRWizardViewModel by delegating to
 * KeyModule.provide(). It keeps one shared instance in a nested holder class, which Java
 * initialises lazily on the first create() call.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TSRWizardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TSRWizardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TSRWizardViewModel_HiltModules.KeyModule.provide();
  }

  // Holding INSTANCE in a nested class delays its construction until create() first touches it,
  // and class initialisation makes that single instance visible to every thread.
  private abstract static class InstanceHolder {
    private static final TSRWizardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TSRWizardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
