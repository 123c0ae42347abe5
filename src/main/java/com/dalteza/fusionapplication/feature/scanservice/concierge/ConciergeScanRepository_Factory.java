/*
 * Builds ConciergeScanRepository instances for Dagger from the scan service and a Gson instance.
 * The factory stores one provider for each. On each get call it asks both providers for a value
 * and passes the pair to the constructor through newInstance. create wraps the providers, and
 * newInstance takes ready values.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge;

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
public final class ConciergeScanRepository_Factory implements Factory<ConciergeScanRepository> {
  private final Provider<ConciergeScanService> apiProvider;

  // Whether repositories share one Gson depends on how Gson is bound, since it is fetched anew per
  // get call.
  private final Provider<Gson> gsonProvider;

  public ConciergeScanRepository_Factory(Provider<ConciergeScanService> apiProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ConciergeScanRepository get() {
    // The service is fetched before Gson, matching the constructor's argument order.
    return newInstance(apiProvider.get(), gsonProvider.get());
  }

  public static ConciergeScanRepository_Factory create(
      Provider<ConciergeScanService> apiProvider, Provider<Gson> gsonProvider) {
    return new ConciergeScanRepository_Factory(apiProvider, gsonProvider);
  }

  public static ConciergeScanRepository newInstance(ConciergeScanService api, Gson gson) {
    return new ConciergeScanRepository(api, gson);
  }
}
