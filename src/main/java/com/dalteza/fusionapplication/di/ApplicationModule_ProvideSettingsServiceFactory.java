/*
 * Provides SettingsService by passing a Retrofit to ApplicationModule.provideSettingsService. It
 * depends on the Retrofit factory in this package, and through it on the OkHttpClient and its
 * builder, which puts it at the end of the same chain as the other service factories.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.myprofile.SettingsService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Empty scope metadata leaves this binding unscoped, so the factory itself never shares a
 * SettingsService between injections.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideSettingsServiceFactory implements Factory<SettingsService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideSettingsServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsService get() {
    // The Retrofit is fetched per call, not at construction, which keeps network setup lazy.
    return provideSettingsService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideSettingsServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideSettingsServiceFactory(module, retrofitProvider);
  }

  public static SettingsService provideSettingsService(ApplicationModule instance,
      Retrofit retrofit) {
    // The module result must be non-null, or this call throws instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsService(retrofit));
  }
}
