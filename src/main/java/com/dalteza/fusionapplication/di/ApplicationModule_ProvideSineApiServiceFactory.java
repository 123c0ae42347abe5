/*
 * Turns a Retrofit instance into a SineApiService by calling the module's provideSineApiService
 * method. The qualifier metadata records Sine, which sets this binding apart from the HostApis
 * services built the same way elsewhere in this package.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.sine.SineApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides the instance of {@link SineApiService}.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Sine")
@DaggerGenerated
public final class ApplicationModule_ProvideSineApiServiceFactory implements Factory<SineApiService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideSineApiServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SineApiService get() {
    // Each call gets a Retrofit from the provider and calls the module again. Whether one service
    // instance is reused depends on how the component wraps this factory.
    return provideSineApiService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideSineApiServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideSineApiServiceFactory(module, retrofitProvider);
  }

  public static SineApiService provideSineApiService(ApplicationModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSineApiService(retrofit));
  }
}
