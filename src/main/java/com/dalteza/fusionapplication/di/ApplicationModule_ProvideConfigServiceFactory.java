/*
 * Produces ConfigService instances by feeding a provider-supplied Retrofit object into
 * ApplicationModule.provideConfigService. get() resolves the dependency, and the static helper
 * makes the module call and checks for null.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.splash.ConfigService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideConfigServiceFactory implements Factory<ConfigService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideConfigServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigService get() {
    // Each invocation repeats both the Retrofit lookup and the module call, because no result is
    // stored here.
    return provideConfigService(module, retrofitProvider.get());
  }

  /**
   * Only stores its arguments and does not check them for null.
   */
  public static ApplicationModule_ProvideConfigServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideConfigServiceFactory(module, retrofitProvider);
  }

  public static ConfigService provideConfigService(ApplicationModule instance, Retrofit retrofit) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(retrofit));
  }
}
