/*
 * Supplies the key set flag for DallanexOtpEntryViewModel as a boxed Boolean. create returns one
 * shared instance, since the factory holds no state. Both get and provide delegate to
 * KeyModule.provide, so the value returned here follows that method.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.entry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DallanexOtpEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DallanexOtpEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DallanexOtpEntryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when the JVM first initializes this class, on the first create
   * call.
   */
  private abstract static class InstanceHolder {
    private static final DallanexOtpEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DallanexOtpEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
