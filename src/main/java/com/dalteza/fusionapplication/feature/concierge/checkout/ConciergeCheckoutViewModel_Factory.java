/*
 * Builds ConciergeCheckoutViewModel instances for Dagger from a ConciergeRepository provider and a
 * ResourceProvider provider. get resolves both providers and hands the results to newInstance,
 * which calls the view model constructor with the repository first and the resources second.
 * create wraps the two providers in a new factory, and newInstance serves callers that already
 * hold both objects.
 */
package com.dalteza.fusionapplication.feature.concierge.checkout;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.concierge.ConciergeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConciergeCheckoutViewModel_Factory implements Factory<ConciergeCheckoutViewModel> {
  /**
   * Both providers are kept unresolved until get runs, so nothing is fetched while the factory is
   * only being assembled.
   */
  private final Provider<ConciergeRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public ConciergeCheckoutViewModel_Factory(Provider<ConciergeRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ConciergeCheckoutViewModel get() {
    // A new view model is built on each call; it shares its repository and resources with other
    // view models only if the providers return the same instances.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static ConciergeCheckoutViewModel_Factory create(
      Provider<ConciergeRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new ConciergeCheckoutViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  /**
   * Parameter order must follow the view model constructor, since both arguments are passed
   * straight through.
   */
  public static ConciergeCheckoutViewModel newInstance(ConciergeRepository repository,
      ResourceProvider resources) {
    return new ConciergeCheckoutViewModel(repository, resources);
  }
}
