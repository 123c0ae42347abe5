/*
 * Creates BookedSpacesViewModel instances for Dagger. get() takes a SpacesRepository and a
 * ResourceProvider from the stored providers and passes both to newInstance, which calls the
 * constructor with them in that order.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository;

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
    "rawtypes"
})
public final class BookedSpacesViewModel_Factory implements Factory<BookedSpacesViewModel> {
  // Each of the two providers is queried once for every view model get() builds. Whether instances
  // are shared depends on how the providers are bound.
  private final Provider<SpacesRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public BookedSpacesViewModel_Factory(Provider<SpacesRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public BookedSpacesViewModel get() {
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  // Builds a new factory each time it is called. Only the providers it receives are stored.
  public static BookedSpacesViewModel_Factory create(Provider<SpacesRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new BookedSpacesViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  // The argument order must match the constructor: the repository comes first, then the resources.
  public static BookedSpacesViewModel newInstance(SpacesRepository repository,
      ResourceProvider resources) {
    return new BookedSpacesViewModel(repository, resources);
  }
}
