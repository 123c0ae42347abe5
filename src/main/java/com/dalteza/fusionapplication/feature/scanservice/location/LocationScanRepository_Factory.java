/*
 * Produces LocationScanRepository objects from a single LocationScanService provider. create wraps
 * the provider. get asks it for the service on each call and passes that service to newInstance,
 * which invokes the repository constructor.
 */
package com.dalteza.fusionapplication.feature.scanservice.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocationScanRepository_Factory implements Factory<LocationScanRepository> {
  private final Provider<LocationScanService> apiProvider;

  public LocationScanRepository_Factory(Provider<LocationScanService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LocationScanRepository get() {
    // Each call builds a fresh repository, even when the provider returns the same service.
    return newInstance(apiProvider.get());
  }

  public static LocationScanRepository_Factory create(Provider<LocationScanService> apiProvider) {
    return new LocationScanRepository_Factory(apiProvider);
  }

  public static LocationScanRepository newInstance(LocationScanService api) {
    return new LocationScanRepository(api);
  }
}
