/*
 * Supplies RegistrationService for injection. Each get() draws a Retrofit from its provider and
 * passes it to ApplicationModule.provideRegistrationService. It follows the same pattern as the
 * other service factories here, so it shares the OkHttpClient-backed Retrofit they all use.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.registration.RegistrationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The scope metadata is empty, so reuse of RegistrationService depends only on how the component
 * wraps this factory.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideRegistrationServiceFactory implements Factory<RegistrationService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideRegistrationServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegistrationService get() {
    // The Retrofit is obtained at call time, so registration does not build the network stack
    // until it is requested.
    return provideRegistrationService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideRegistrationServiceFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    // create only wraps the constructor, which lets the component wire the module and provider in
    // one call.
    return new ApplicationModule_ProvideRegistrationServiceFactory(module, retrofitProvider);
  }

  public static RegistrationService provideRegistrationService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null module result throws here, so a missing service fails at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideRegistrationService(retrofit));
  }
}
