/*
 * Creates BookedSpaceViewModel instances for Dagger. get() takes a SpacesRepository from the
 * stored provider and passes it to newInstance, which calls the view model's constructor directly.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookedspace;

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
public final class BookedSpaceViewModel_Factory implements Factory<BookedSpaceViewModel> {
  // Queried again on each get() call, so whether two view models share one repository depends on
  // how that provider is bound.
  private final Provider<SpacesRepository> repositoryProvider;

  public BookedSpaceViewModel_Factory(Provider<SpacesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookedSpaceViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static BookedSpaceViewModel_Factory create(
      Provider<SpacesRepository> repositoryProvider) {
    return new BookedSpaceViewModel_Factory(repositoryProvider);
  }

  // Static, so code that already holds a repository can build the view model without going through
  // a provider.
  public static BookedSpaceViewModel newInstance(SpacesRepository repository) {
    return new BookedSpaceViewModel(repository);
  }
}
