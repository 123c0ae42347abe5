/*
 * Supplies the KeyModule's constant true through the Factory interface, sharing one lazily created
 * instance.
 */
package com.dalteza.fusionapplication.feature.lendlease.verifyaccount;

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
public final class VerifyAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean to satisfy the Factory contract.
    return provide();
  }

  public static VerifyAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class initializes on the first create call, and JVM class-initialization rules
    // make that single instance thread-safe without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VerifyAccountViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final VerifyAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
