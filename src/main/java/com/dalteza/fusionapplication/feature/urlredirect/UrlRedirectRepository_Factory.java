/*
 * Dagger factory that builds a UrlRedirectRepository from a UrlRedirectService and a Gson
 * instance. Each call to get asks both providers for a value and passes them to newInstance.
 * Whether repositories share one service or Gson therefore depends on the Providers supplied, not
 * on this class. create wraps two providers into a new factory.
 */
package com.dalteza.fusionapplication.feature.urlredirect;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UrlRedirectRepository_Factory implements Factory<UrlRedirectRepository> {
  private final Provider<UrlRedirectService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public UrlRedirectRepository_Factory(Provider<UrlRedirectService> serviceProvider,
      Provider<Gson> gsonProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UrlRedirectRepository get() {
    // The service argument comes before Gson to match the repository constructor's parameter
    // order.
    return newInstance(serviceProvider.get(), gsonProvider.get());
  }

  public static UrlRedirectRepository_Factory create(
      Provider<UrlRedirectService> serviceProvider, Provider<Gson> gsonProvider) {
    return new UrlRedirectRepository_Factory(serviceProvider, gsonProvider);
  }

  public static UrlRedirectRepository newInstance(UrlRedirectService service, Gson gson) {
    return new UrlRedirectRepository(service, gson);
  }
}
