/*
 * Builds ConciergeRepository instances for Dagger from two providers, one for ConciergeService and
 * one for Gson. get resolves both providers in that order and passes the results to newInstance,
 * which calls the repository constructor. create wraps the two providers in a new factory, and
 * newInstance serves callers that already hold both objects.
 */
package com.dalteza.fusionapplication.feature.concierge;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConciergeRepository_Factory implements Factory<ConciergeRepository> {
  /**
   * Held as providers rather than instances, so neither dependency is resolved until get runs.
   */
  private final Provider<ConciergeService> apiProvider;

  private final Provider<Gson> gsonProvider;

  public ConciergeRepository_Factory(Provider<ConciergeService> apiProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ConciergeRepository get() {
    // Each call builds a new repository; the service and Gson instances are shared only if their
    // providers return the same objects.
    return newInstance(apiProvider.get(), gsonProvider.get());
  }

  public static ConciergeRepository_Factory create(Provider<ConciergeService> apiProvider,
      Provider<Gson> gsonProvider) {
    return new ConciergeRepository_Factory(apiProvider, gsonProvider);
  }

  /**
   * Argument order matches the repository constructor: service first, then Gson.
   */
  public static ConciergeRepository newInstance(ConciergeService api, Gson gson) {
    return new ConciergeRepository(api, gson);
  }
}
