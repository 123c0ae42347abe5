/*
 * Delivers IntegrationService to Dagger injection sites. get() resolves the HostApis-qualified
 * Retrofit through its provider and passes it to the module's provideIntegrationService. The
 * factory is unscoped and keeps no result, so each get() repeats the module call.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.integrations.IntegrationService;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideIntegrationServiceFactory implements Factory<IntegrationService> {
  private final ApplicationModule module;

  // Held as a Provider, so no Retrofit is obtained until get() is called.
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideIntegrationServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IntegrationService get() {
    return provideIntegrationService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideIntegrationServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideIntegrationServiceFactory(module, retrofitProvider);
  }

  public static IntegrationService provideIntegrationService(ApplicationModule instance,
      Retrofit retrofit) {
    // Static entry that takes an already resolved Retrofit; a null from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIntegrationService(retrofit));
  }
}
