/*
 * Dagger factory for the key-set entry of QrDisplayViewModel: get() and provide() both return the
 * value of KeyModule.provide(), which is true. The factory holds no state, so create() returns one
 * shared instance kept in a nested holder class that is initialized on first access.
 */
package com.dalteza.fusionapplication.feature.qrdisplay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QrDisplayViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QrDisplayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
