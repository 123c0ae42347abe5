/*
 * Supplies SpacesService to Dagger through ApplicationModule.provideBookSpaceService, whose input
 * is a Retrofit instance. The factory holds only the module and a Retrofit provider, both given to
 * create. On every get, the provider is read and the static provideBookSpaceService calls the
 * module and null-checks its result.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.sharedspace.SpacesService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Records the HostApis qualifier involved in this binding.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideBookSpaceServiceFactory implements Factory<SpacesService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideBookSpaceServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SpacesService get() {
    // Each call reads retrofitProvider and calls the module anew; this class holds no cached
    // service.
    return provideBookSpaceService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideBookSpaceServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideBookSpaceServiceFactory(module, retrofitProvider);
  }

  public static SpacesService provideBookSpaceService(ApplicationModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // callers of get never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideBookSpaceService(retrofit));
  }
}
