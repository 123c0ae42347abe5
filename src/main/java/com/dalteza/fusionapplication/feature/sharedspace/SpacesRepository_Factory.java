/*
 * Constructs SpacesRepository from a SpacesService, a ResourceProvider and a Gson instance. Each
 * is obtained from its provider when get() runs and is passed in that order to the constructor.
 * Nothing is cached here, so whether repeated get() calls share one repository depends on how the
 * binding is scoped elsewhere in the graph.
 */
package com.dalteza.fusionapplication.feature.sharedspace;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpacesRepository_Factory implements Factory<SpacesRepository> {
  /**
   * Supplies the service that the constructor receives as its api argument.
   */
  private final Provider<SpacesService> apiProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  /**
   * The Gson object is taken as bound in the graph; this factory adds no configuration of its own.
   */
  private final Provider<Gson> gsonProvider;

  public SpacesRepository_Factory(Provider<SpacesService> apiProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.resourcesProvider = resourcesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SpacesRepository get() {
    return newInstance(apiProvider.get(), resourcesProvider.get(), gsonProvider.get());
  }

  public static SpacesRepository_Factory create(Provider<SpacesService> apiProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<Gson> gsonProvider) {
    return new SpacesRepository_Factory(apiProvider, resourcesProvider, gsonProvider);
  }

  /**
   * Builds the repository directly from ready values, bypassing all three providers.
   */
  public static SpacesRepository newInstance(SpacesService api, ResourceProvider resourcesProvider,
      Gson gson) {
    return new SpacesRepository(api, resourcesProvider, gson);
  }
}
