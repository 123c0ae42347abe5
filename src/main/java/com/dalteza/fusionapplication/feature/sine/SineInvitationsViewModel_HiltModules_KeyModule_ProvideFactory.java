/*
 * Factory for the key-set entry of SineInvitationsViewModel. get() and provide() both forward to
 * KeyModule.provide(), which returns true. Since the factory keeps no fields, create() returns a
 * single shared instance.
 */
package com.dalteza.fusionapplication.feature.sine;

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
public final class SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SineInvitationsViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * Created when the holder class is first initialized, on the first create() call, and then
     * reused for every later call.
     */
    private static final SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SineInvitationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
