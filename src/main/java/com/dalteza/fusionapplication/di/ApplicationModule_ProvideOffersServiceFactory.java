/*
 * Creates OffersService objects on demand by passing a Retrofit to
 * ApplicationModule.provideOffersService. The Retrofit comes lazily from the injected provider, so
 * nothing network-related is built until the first get().
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.offers.OffersService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * With empty scope metadata, this binding is unscoped, and the class keeps no instance between
 * calls.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideOffersServiceFactory implements Factory<OffersService> {
  // The module instance is held so that every get() calls the same ApplicationModule object.
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideOffersServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OffersService get() {
    return provideOffersService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideOffersServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideOffersServiceFactory(module, retrofitProvider);
  }

  public static OffersService provideOffersService(ApplicationModule instance, Retrofit retrofit) {
    // This static form lets the component call the module directly when it needs no Provider. It
    // still applies the non-null check.
    return Preconditions.checkNotNullFromProvides(instance.provideOffersService(retrofit));
  }
}
