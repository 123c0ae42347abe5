/*
 * Builds BuildingRepository instances for Dagger. Each get() pulls a BuildingDataService from the
 * held provider and passes it to the repository constructor, so how often a new service is made
 * depends on that provider's scoping.
 */
package com.dalteza.fusionapplication.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BuildingRepository_Factory implements Factory<BuildingRepository> {
  private final Provider<BuildingDataService> serviceProvider;

  public BuildingRepository_Factory(Provider<BuildingDataService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BuildingRepository get() {
    // The provider is resolved on every call, and each call yields a new repository.
    return newInstance(serviceProvider.get());
  }

  public static BuildingRepository_Factory create(
      Provider<BuildingDataService> serviceProvider) {
    return new BuildingRepository_Factory(serviceProvider);
  }

  public static BuildingRepository newInstance(BuildingDataService service) {
    return new BuildingRepository(service);
  }
}
