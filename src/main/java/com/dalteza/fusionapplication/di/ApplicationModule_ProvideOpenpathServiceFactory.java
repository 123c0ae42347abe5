/*
 * Provides OpenpathService by handing a Retrofit to ApplicationModule.provideOpenpathService. It
 * relies on the same Retrofit binding as the other service factories here, so it uses the client
 * built from the builder and interceptor chain and the configured base URL.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.openpath.OpenpathService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * This binding is unscoped, so its factory returns whatever the module creates on each call.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideOpenpathServiceFactory implements Factory<OpenpathService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideOpenpathServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OpenpathService get() {
    // The Retrofit is requested per call. An OpenpathService built here is bound to whichever
    // Retrofit that provider returned at that moment.
    return provideOpenpathService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideOpenpathServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideOpenpathServiceFactory(module, retrofitProvider);
  }

  public static OpenpathService provideOpenpathService(ApplicationModule instance,
      Retrofit retrofit) {
    // The null check runs after the module method, so a null from the module surfaces as an
    // exception at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenpathService(retrofit));
  }
}
