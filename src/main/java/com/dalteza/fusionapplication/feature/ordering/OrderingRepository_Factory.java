/*
 * Supplies OrderingRepository instances to Dagger, which wires an OrderingService and a Gson into
 * the repository constructor. The two providers are stored as given and are not asked for anything
 * until get() runs.
 */
package com.dalteza.fusionapplication.feature.ordering;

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
public final class OrderingRepository_Factory implements Factory<OrderingRepository> {
  private final Provider<OrderingService> apiProvider;

  private final Provider<Gson> gsonProvider;

  public OrderingRepository_Factory(Provider<OrderingService> apiProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OrderingRepository get() {
    // Every call asks both providers again and builds a new repository; whether the service and
    // Gson are shared between calls is up to what the providers return.
    return newInstance(apiProvider.get(), gsonProvider.get());
  }

  public static OrderingRepository_Factory create(Provider<OrderingService> apiProvider,
      Provider<Gson> gsonProvider) {
    return new OrderingRepository_Factory(apiProvider, gsonProvider);
  }

  // Static path that skips the providers, so callers that already hold the two dependencies can
  // build a repository directly.
  public static OrderingRepository newInstance(OrderingService api, Gson gson) {
    return new OrderingRepository(api, gson);
  }
}
