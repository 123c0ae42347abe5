/*
 * Supplies SubscriptionRepository objects to the Dagger graph: get() asks the SubscriptionService
 * and Gson providers for one value each and passes them to newInstance, which calls the repository
 * constructor.
 */
package com.dalteza.fusionapplication.feature.subscription;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionRepository_Factory implements Factory<SubscriptionRepository> {
  private final Provider<SubscriptionService> apiProvider;

  private final Provider<Gson> gsonProvider;

  public SubscriptionRepository_Factory(Provider<SubscriptionService> apiProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // Java evaluates the arguments left to right, so the service is fetched before Gson. Nothing
    // is cached here, so whether calls share a repository depends on the providers and on the
    // binding's scope.
    return newInstance(apiProvider.get(), gsonProvider.get());
  }

  public static SubscriptionRepository_Factory create(Provider<SubscriptionService> apiProvider,
      Provider<Gson> gsonProvider) {
    return new SubscriptionRepository_Factory(apiProvider, gsonProvider);
  }

  public static SubscriptionRepository newInstance(SubscriptionService api, Gson gson) {
    return new SubscriptionRepository(api, gson);
  }
}
