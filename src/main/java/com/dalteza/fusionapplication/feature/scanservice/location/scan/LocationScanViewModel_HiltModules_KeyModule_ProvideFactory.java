/*
 * Provides the key-set value for LocationScanViewModel by forwarding to KeyModule.provide(). It
 * keeps no state, so create() hands every caller the same instance.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.scan;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LocationScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocationScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationScanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder is initialized on first access from create(), which builds INSTANCE exactly
   * once.
   */
  private abstract static class InstanceHolder {
    private static final LocationScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
