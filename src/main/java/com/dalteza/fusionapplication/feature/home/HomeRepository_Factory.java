/*
 * Builds HomeRepository from a HomeService. create stores the service provider. get resolves that
 * provider on every call and passes the result to newInstance, which calls the repository
 * constructor.
 */
package com.dalteza.fusionapplication.feature.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<HomeService> serviceProvider;

  public HomeRepository_Factory(Provider<HomeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public HomeRepository get() {
    // This factory never caches: every call builds a new HomeRepository, so any sharing comes from
    // how the component wraps the factory.
    return newInstance(serviceProvider.get());
  }

  public static HomeRepository_Factory create(Provider<HomeService> serviceProvider) {
    return new HomeRepository_Factory(serviceProvider);
  }

  public static HomeRepository newInstance(HomeService service) {
    return new HomeRepository(service);
  }
}
