/*
 * Hands Dagger the Boolean that KeyModule adds to the view-model key set; get and provide both end
 * at KeyModule.provide, which returns true.
 */
package com.dalteza.fusionapplication.feature.mobileaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory holds no state, so one instance is kept in a holder class that builds it on first
   * use.
   */
  public static MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so the value can be read without a factory instance.
   */
  public static boolean provide() {
    return MobileAccessBluetoothViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileAccessBluetoothViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
