/*
 * Builds OffersRepository objects for Dagger from two providers, one for the OffersService and one
 * for Gson. get resolves both at each call and passes them to newInstance, which calls the
 * repository constructor, so every get yields a new repository. create takes both providers, and
 * newInstance accepts ready instances.
 */
package com.dalteza.fusionapplication.feature.offers;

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
    "rawtypes"
})
public final class OffersRepository_Factory implements Factory<OffersRepository> {
  private final Provider<OffersService> apiProvider;

  private final Provider<Gson> gsonProvider;

  public OffersRepository_Factory(Provider<OffersService> apiProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OffersRepository get() {
    // The service is resolved before Gson, matching the constructor's argument order. If either
    // provider throws, no repository is built.
    return newInstance(apiProvider.get(), gsonProvider.get());
  }

  public static OffersRepository_Factory create(Provider<OffersService> apiProvider,
      Provider<Gson> gsonProvider) {
    return new OffersRepository_Factory(apiProvider, gsonProvider);
  }

  public static OffersRepository newInstance(OffersService api, Gson gson) {
    return new OffersRepository(api, gson);
  }
}
