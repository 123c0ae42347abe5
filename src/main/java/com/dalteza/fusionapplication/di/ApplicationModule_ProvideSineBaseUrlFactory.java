/*
 * Supplies the String base URL bound under the Sine qualifier by reading it from the module's
 * provideSineBaseUrl method. It has no dependencies, so get only forwards the stored module to the
 * static helper.
 */
package com.dalteza.fusionapplication.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Provides the base URL for the Sine Retrofit instance.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Sine")
@DaggerGenerated
public final class ApplicationModule_ProvideSineBaseUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSineBaseUrlFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSineBaseUrl(module);
  }

  public static ApplicationModule_ProvideSineBaseUrlFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideSineBaseUrlFactory(module);
  }

  public static String provideSineBaseUrl(ApplicationModule instance) {
    // If the module returns a null URL, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSineBaseUrl());
  }
}
