/*
 * Builds DallanexRepository instances from a DallanexService and a Gson, both supplied by
 * providers. create stores the two providers. Each get call then asks both providers again and
 * passes the results to newInstance, which calls the constructor with the service first and Gson
 * second.
 */
package com.dalteza.fusionapplication.feature.dallanex;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DallanexRepository_Factory implements Factory<DallanexRepository> {
  /**
   * Only the provider is held, so each get asks it again; whether that returns a shared service
   * depends on the scope of its binding.
   */
  private final Provider<DallanexService> apiProvider;

  private final Provider<Gson> gsonProvider;

  public DallanexRepository_Factory(Provider<DallanexService> apiProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DallanexRepository get() {
    return newInstance(apiProvider.get(), gsonProvider.get());
  }

  public static DallanexRepository_Factory create(Provider<DallanexService> apiProvider,
      Provider<Gson> gsonProvider) {
    return new DallanexRepository_Factory(apiProvider, gsonProvider);
  }

  public static DallanexRepository newInstance(DallanexService api, Gson gson) {
    return new DallanexRepository(api, gson);
  }
}
