/*
 * Provides the HttpLoggingInterceptor by calling the module's no-argument
 * provideHttpLoggingInterceptor each time get() runs. It has no dependency besides the module and
 * no scope, so nothing is cached between calls.
 */
package com.dalteza.fusionapplication.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  // This is the factory's only state; the interceptor's configuration is whatever the module
  // method sets up.
  private final ApplicationModule module;

  public ApplicationModule_ProvideHttpLoggingInterceptorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static ApplicationModule_ProvideHttpLoggingInterceptorFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(ApplicationModule instance) {
    // Fails with NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor());
  }
}
