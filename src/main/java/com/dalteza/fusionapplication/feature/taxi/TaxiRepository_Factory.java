/*
 * Supplies TaxiRepository objects from three dependencies: an IntegrationService, a Gson instance
 * and a CbreConfig. The graph builds the factory with create(), and each get() asks every provider
 * for one value and passes the values to newInstance in constructor order. Code that already holds
 * all three dependencies can call newInstance directly.
 */
package com.dalteza.fusionapplication.feature.taxi;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.feature.integrations.IntegrationService;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TaxiRepository_Factory implements Factory<TaxiRepository> {
  private final Provider<IntegrationService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public TaxiRepository_Factory(Provider<IntegrationService> serviceProvider,
      Provider<Gson> gsonProvider, Provider<CbreConfig> cbreConfigProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public TaxiRepository get() {
    // Providers are read in argument order: service, Gson, then CbreConfig. An exception from any
    // of them stops construction, and no repository is kept, so each call builds a new one.
    return newInstance(serviceProvider.get(), gsonProvider.get(), cbreConfigProvider.get());
  }

  public static TaxiRepository_Factory create(Provider<IntegrationService> serviceProvider,
      Provider<Gson> gsonProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new TaxiRepository_Factory(serviceProvider, gsonProvider, cbreConfigProvider);
  }

  public static TaxiRepository newInstance(IntegrationService service, Gson gson,
      CbreConfig cbreConfig) {
    return new TaxiRepository(service, gson, cbreConfig);
  }
}
