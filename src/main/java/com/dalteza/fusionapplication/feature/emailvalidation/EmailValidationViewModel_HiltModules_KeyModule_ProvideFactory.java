/*
 * Stateless factory for the key-set entry of EmailValidationViewModel. Every call yields the
 * result of KeyModule.provide, which is true.
 */
package com.dalteza.fusionapplication.feature.emailvalidation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, created when InstanceHolder is first loaded; sharing works
   * because the factory has no fields.
   */
  public static EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method so the value is defined in one place.
   */
  public static boolean provide() {
    return EmailValidationViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
