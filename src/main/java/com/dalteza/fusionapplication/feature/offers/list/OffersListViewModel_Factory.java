/*
 * Builds OffersListViewModel objects for Dagger from two providers, one for the OffersRepository
 * and one for ResourceProvider. get resolves both at each call and hands them to newInstance,
 * which calls the view model constructor, so every get gives a fresh view model. create bundles
 * the providers, and newInstance accepts ready objects.
 */
package com.dalteza.fusionapplication.feature.offers.list;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.offers.OffersRepository;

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
public final class OffersListViewModel_Factory implements Factory<OffersListViewModel> {
  private final Provider<OffersRepository> repositoryProvider;

  // Provides the ResourceProvider that the view model takes as its second constructor argument.
  private final Provider<ResourceProvider> resourcesProvider;

  public OffersListViewModel_Factory(Provider<OffersRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public OffersListViewModel get() {
    // The repository is resolved first, then the resources, in the same order as newInstance's
    // parameters. A failure in either provider stops construction.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static OffersListViewModel_Factory create(Provider<OffersRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new OffersListViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  public static OffersListViewModel newInstance(OffersRepository repository,
      ResourceProvider resources) {
    return new OffersListViewModel(repository, resources);
  }
}
