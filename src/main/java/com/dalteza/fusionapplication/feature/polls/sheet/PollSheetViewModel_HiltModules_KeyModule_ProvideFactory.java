/*
 * Supplies PollSheetViewModel's key-set entry as a Factory<Boolean> by forwarding to
 * KeyModule.provide. Being stateless, it is shared through a single instance.
 */
package com.dalteza.fusionapplication.feature.polls.sheet;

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
public final class PollSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PollSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands back the holder's one instance on every call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PollSheetViewModel_HiltModules.KeyModule.provide();
  }

  // The nested holder defers creating the instance until create is first called, and class
  // initialization guarantees it is built once.
  private abstract static class InstanceHolder {
    private static final PollSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PollSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
