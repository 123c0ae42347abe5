/*
 * Dagger factory for VmsInvitationDetailsViewModel's key-set entry, qualified with
 * HiltViewModelMap.KeySet; get boxes the true value returned by KeyModule.provide.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so every caller shares one instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VmsInvitationDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    /**
     * INSTANCE is created once, on demand, when create first loads this holder class.
     */
    private static final VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VmsInvitationDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
