/*
 * Builds FloorPlansRepository instances for Dagger from a FloorPlansService provider. get asks the
 * stored provider for a service and hands it to newInstance, which calls the repository
 * constructor. create wraps a provider in a new factory, and newInstance serves callers that
 * already hold a service.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FloorPlansRepository_Factory implements Factory<FloorPlansRepository> {
  /**
   * Resolved on each get call rather than at construction, so the service is fetched only when a
   * repository is requested.
   */
  private final Provider<FloorPlansService> apiProvider;

  public FloorPlansRepository_Factory(Provider<FloorPlansService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FloorPlansRepository get() {
    // Each call constructs a new repository; whether the service is shared between repositories
    // depends on the provider's own scoping.
    return newInstance(apiProvider.get());
  }

  public static FloorPlansRepository_Factory create(Provider<FloorPlansService> apiProvider) {
    return new FloorPlansRepository_Factory(apiProvider);
  }

  /**
   * Bypasses the provider entirely; the caller supplies the service directly.
   */
  public static FloorPlansRepository newInstance(FloorPlansService api) {
    return new FloorPlansRepository(api);
  }
}
