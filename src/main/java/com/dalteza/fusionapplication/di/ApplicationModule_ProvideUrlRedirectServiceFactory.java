/*
 * Creates a UrlRedirectService by passing a Retrofit instance to the module's
 * provideUrlRedirectService method. Its metadata records the HostApis qualifier, which the
 * subscription, upload and VMS factories also carry, rather than Sine.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.urlredirect.UrlRedirectService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides instance of {@link UrlRedirectService}.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideUrlRedirectServiceFactory implements Factory<UrlRedirectService> {
  private final ApplicationModule module;

  /**
   * This is kept as a Provider rather than a Retrofit, so the Retrofit is looked up only when get
   * runs, not when the factory is created.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideUrlRedirectServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UrlRedirectService get() {
    return provideUrlRedirectService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideUrlRedirectServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideUrlRedirectServiceFactory(module, retrofitProvider);
  }

  public static UrlRedirectService provideUrlRedirectService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null service from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUrlRedirectService(retrofit));
  }
}
