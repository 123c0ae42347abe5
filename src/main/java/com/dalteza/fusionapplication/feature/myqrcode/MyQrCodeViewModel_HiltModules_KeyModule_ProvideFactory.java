/*
 * Exposes the key-set marker as a stateless Factory of Boolean, delegating to KeyModule.provide,
 * so each get returns true.
 */
package com.dalteza.fusionapplication.feature.myqrcode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MyQrCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyQrCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder is initialized only when create first reads INSTANCE, so every caller
    // shares one instance without any locking here.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyQrCodeViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final MyQrCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyQrCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
