/*
 * Builds EventsRepository instances for Dagger from two providers, one for EventsService and one
 * for Gson. The constructor and create() only store the providers. Each get() resolves the API
 * provider first, then the Gson provider, and passes both to newInstance, the one place the
 * repository constructor is called.
 */
package com.dalteza.fusionapplication.feature.events;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventsRepository_Factory implements Factory<EventsRepository> {
  private final Provider<EventsService> apiProvider;

  private final Provider<Gson> gsonProvider;

  public EventsRepository_Factory(Provider<EventsService> apiProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EventsRepository get() {
    // Both providers are asked again on every call, so whether the service or Gson instance is
    // shared depends on how those providers are scoped, not on this factory.
    return newInstance(apiProvider.get(), gsonProvider.get());
  }

  public static EventsRepository_Factory create(Provider<EventsService> apiProvider,
      Provider<Gson> gsonProvider) {
    return new EventsRepository_Factory(apiProvider, gsonProvider);
  }

  public static EventsRepository newInstance(EventsService api, Gson gson) {
    return new EventsRepository(api, gson);
  }
}
