/*
 * Dagger factory that returns the key-set entry for VmsInvitationsViewModel; provide forwards to
 * KeyModule.provide, and get boxes its true result into a Boolean.
 */
package com.dalteza.fusionapplication.feature.vms.invitations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no fields, so a single shared instance serves all callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VmsInvitationsViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * INSTANCE is built once, lazily, when create first loads InstanceHolder.
     */
    private static final VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VmsInvitationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
