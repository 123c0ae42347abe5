/*
 * Builds TSROldRepository for Dagger from the integration service, a Gson instance and the config,
 * each pulled from its provider. create wraps the providers, get resolves all three on each call
 * and passes them to newInstance, so every get returns a new repository. The provider order is
 * service, Gson, config, and it must match the repository's constructor.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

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
public final class TSROldRepository_Factory implements Factory<TSROldRepository> {
  private final Provider<IntegrationService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public TSROldRepository_Factory(Provider<IntegrationService> serviceProvider,
      Provider<Gson> gsonProvider, Provider<CbreConfig> cbreConfigProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public TSROldRepository get() {
    // Each call asks every provider again, so whether the service, Gson or config is shared
    // depends on how those bindings are scoped.
    return newInstance(serviceProvider.get(), gsonProvider.get(), cbreConfigProvider.get());
  }

  public static TSROldRepository_Factory create(Provider<IntegrationService> serviceProvider,
      Provider<Gson> gsonProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new TSROldRepository_Factory(serviceProvider, gsonProvider, cbreConfigProvider);
  }

  public static TSROldRepository newInstance(IntegrationService service, Gson gson,
      CbreConfig cbreConfig) {
    return new TSROldRepository(service, gson, cbreConfig);
  }
}
