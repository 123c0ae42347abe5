/*
 * Exposes KeyModule's key-set entry for NoticeBoardViewModel as a Dagger factory. get and provide
 * both defer to KeyModule.provide, which always returns true. The factory has no state, so create
 * hands out one shared instance kept in InstanceHolder. The JVM builds that instance on first
 * access.
 */
package com.dalteza.fusionapplication.feature.noticeboard;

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
public final class NoticeBoardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NoticeBoardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NoticeBoardViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is loaded, and INSTANCE created, only when create first reads it.
  private abstract static class InstanceHolder {
    private static final NoticeBoardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoticeBoardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
