/*
 * Creates EventScanRepository instances from a provider of the EventScanService API and a Gson
 * provider. get fetches one value from each provider per call and passes them to newInstance,
 * which runs the repository constructor. create only wraps the two providers.
 */
package com.dalteza.fusionapplication.feature.scanservice.event;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventScanRepository_Factory implements Factory<EventScanRepository> {
  private final Provider<EventScanService> apiProvider;

  private final Provider<Gson> gsonProvider;

  public EventScanRepository_Factory(Provider<EventScanService> apiProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EventScanRepository get() {
    // The API is passed first and Gson second, matching the order of the repository constructor's
    // parameters.
    return newInstance(apiProvider.get(), gsonProvider.get());
  }

  public static EventScanRepository_Factory create(Provider<EventScanService> apiProvider,
      Provider<Gson> gsonProvider) {
    return new EventScanRepository_Factory(apiProvider, gsonProvider);
  }

  public static EventScanRepository newInstance(EventScanService api, Gson gson) {
    return new EventScanRepository(api, gson);
  }
}
