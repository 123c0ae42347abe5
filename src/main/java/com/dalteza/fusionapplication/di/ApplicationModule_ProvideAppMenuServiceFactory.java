/*
 * Supplies AppMenuService to Dagger by passing a Retrofit instance to
 * ApplicationModule.provideAppMenuService. create builds the factory from the module and a
 * Retrofit provider. Each get call fetches a fresh value from that provider and routes it through
 * the static provideAppMenuService, which null-checks the module's result.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.menu.AppMenuService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The HostApis qualifier recorded here is the same one used by the other host service factories in
 * this package.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideAppMenuServiceFactory implements Factory<AppMenuService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideAppMenuServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppMenuService get() {
    // No instance is kept between calls; each call reads the provider and calls the module again.
    return provideAppMenuService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideAppMenuServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideAppMenuServiceFactory(module, retrofitProvider);
  }

  public static AppMenuService provideAppMenuService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException here rather than a null
    // service.
    return Preconditions.checkNotNullFromProvides(instance.provideAppMenuService(retrofit));
  }
}
