/*
 * Creates LocationScanViewModel instances. Every get() takes a LocationScanRepository and a
 * ResourceProvider from their providers and hands both to the constructor through newInstance. The
 * argument order matches the constructor: repository first, then resources.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.scan;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.scanservice.location.LocationScanRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocationScanViewModel_Factory implements Factory<LocationScanViewModel> {
  private final Provider<LocationScanRepository> repositoryProvider;

  /**
   * Like the repository provider, read only inside get(), so each ViewModel receives whatever
   * instance the binding's scope yields at that moment.
   */
  private final Provider<ResourceProvider> resourcesProvider;

  public LocationScanViewModel_Factory(Provider<LocationScanRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LocationScanViewModel get() {
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static LocationScanViewModel_Factory create(
      Provider<LocationScanRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new LocationScanViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  /**
   * Constructs directly from ready values; no provider is consulted, and both arguments pass
   * straight through in constructor order.
   */
  public static LocationScanViewModel newInstance(LocationScanRepository repository,
      ResourceProvider resourcesProvider) {
    return new LocationScanViewModel(repository, resourcesProvider);
  }
}
