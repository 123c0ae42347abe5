/*
 * Builds LocationConfirmationViewModel instances for Dagger. Each get() call pulls a
 * LocationScanRepository from the held provider and passes it to the constructor through
 * newInstance, so get() and newInstance always construct the same way.
 */
package com.dalteza.fusionapplication.feature.scanservice.location.confirmation;

import com.dalteza.fusionapplication.feature.scanservice.location.LocationScanRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocationConfirmationViewModel_Factory implements Factory<LocationConfirmationViewModel> {
  /**
   * Read only inside get(), so the repository is resolved per ViewModel; the binding's scope
   * decides whether those calls share one instance.
   */
  private final Provider<LocationScanRepository> repositoryProvider;

  public LocationConfirmationViewModel_Factory(Provider<LocationScanRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LocationConfirmationViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static LocationConfirmationViewModel_Factory create(Provider<LocationScanRepository> repositoryProvider) {
    return new LocationConfirmationViewModel_Factory(repositoryProvider);
  }

  /**
   * Constructs from a repository the caller already holds, with no provider involved.
   */
  public static LocationConfirmationViewModel newInstance(LocationScanRepository repository) {
    return new LocationConfirmationViewModel(repository);
  }
}
