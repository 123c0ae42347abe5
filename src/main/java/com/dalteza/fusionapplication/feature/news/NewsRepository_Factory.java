/*
 * Creates NewsRepository objects from a NewsService provider and a Gson provider; get pulls one
 * value from each per call and routes them through newInstance, the single place the constructor
 * is invoked.
 */
package com.dalteza.fusionapplication.feature.news;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NewsRepository_Factory implements Factory<NewsRepository> {
  private final Provider<NewsService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public NewsRepository_Factory(Provider<NewsService> serviceProvider,
      Provider<Gson> gsonProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NewsRepository get() {
    // The service is read before Gson, matching the constructor's parameter order; nothing is kept
    // between calls.
    return newInstance(serviceProvider.get(), gsonProvider.get());
  }

  public static NewsRepository_Factory create(Provider<NewsService> serviceProvider,
      Provider<Gson> gsonProvider) {
    return new NewsRepository_Factory(serviceProvider, gsonProvider);
  }

  public static NewsRepository newInstance(NewsService service, Gson gson) {
    return new NewsRepository(service, gson);
  }
}
