/*
 * Builds OfferDetailsViewModel objects for Dagger. get asks the stored provider for an
 * OffersRepository and passes it to newInstance, which calls the view model constructor, so each
 * get returns a new view model. create wraps a provider, and newInstance can take a ready
 * repository directly.
 */
package com.dalteza.fusionapplication.feature.offers.details;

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
public final class OfferDetailsViewModel_Factory implements Factory<OfferDetailsViewModel> {
  private final Provider<OffersRepository> repositoryProvider;

  public OfferDetailsViewModel_Factory(Provider<OffersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OfferDetailsViewModel get() {
    // How many repositories exist across calls depends on the provider's scoping, since nothing is
    // cached here.
    return newInstance(repositoryProvider.get());
  }

  public static OfferDetailsViewModel_Factory create(
      Provider<OffersRepository> repositoryProvider) {
    return new OfferDetailsViewModel_Factory(repositoryProvider);
  }

  public static OfferDetailsViewModel newInstance(OffersRepository repository) {
    return new OfferDetailsViewModel(repository);
  }
}
