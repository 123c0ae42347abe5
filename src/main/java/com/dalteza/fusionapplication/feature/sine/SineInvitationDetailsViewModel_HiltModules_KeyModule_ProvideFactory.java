/*
 * Factory for KeyModule's key-set entry. Both get() and provide() delegate to KeyModule.provide()
 * and so return true. The factory holds no state, so create() hands back one shared instance
 * rather than building a new one.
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
public final class SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SineInvitationDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * The JVM initializes this holder on the first create() call, so the single instance is built
     * lazily and only once.
     */
    private static final SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SineInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
