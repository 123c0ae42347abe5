/*
 * Builds TsrRepository instances for Dagger from three providers: an IntegrationService, a Gson
 * and a CbreConfig. The framework calls create once with the providers and then calls get whenever
 * a repository is needed. get pulls a value from each provider and hands them to newInstance,
 * which is the one place the TsrRepository constructor is called.
 */
package com.dalteza.fusionapplication.feature.tsr;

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
    "KotlinInternalInJava",
    "cast"
})
public final class TsrRepository_Factory implements Factory<TsrRepository> {
  private final Provider<IntegrationService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public TsrRepository_Factory(Provider<IntegrationService> serviceProvider,
      Provider<Gson> gsonProvider, Provider<CbreConfig> cbreConfigProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  // Nothing is cached here, so each call constructs a new TsrRepository and asks each provider
  // again.
  @Override
  public TsrRepository get() {
    return newInstance(serviceProvider.get(), gsonProvider.get(), cbreConfigProvider.get());
  }

  public static TsrRepository_Factory create(Provider<IntegrationService> serviceProvider,
      Provider<Gson> gsonProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new TsrRepository_Factory(serviceProvider, gsonProvider, cbreConfigProvider);
  }

  // Arguments are passed in the constructor's order: service, gson, then config.
  public static TsrRepository newInstance(IntegrationService service, Gson gson,
      CbreConfig cbreConfig) {
    return new TsrRepository(service, gson, cbreConfig);
  }
}
