/*
 * Supplies a String to Dagger by calling ApplicationModule.provideBraxosBaseUrl, which needs no
 * inputs besides the module itself. Each get call goes through the static method, which
 * null-checks the value.
 */
package com.dalteza.fusionapplication.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records the Braxos qualifier involved in this String binding.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Braxos")
@DaggerGenerated
public final class ApplicationModule_ProvideBraxosBaseUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBraxosBaseUrlFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Calls the module on every request; this class keeps no copy of the string.
    return provideBraxosBaseUrl(module);
  }

  public static ApplicationModule_ProvideBraxosBaseUrlFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBraxosBaseUrlFactory(module);
  }

  public static String provideBraxosBaseUrl(ApplicationModule instance) {
    // A null string from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosBaseUrl());
  }
}
