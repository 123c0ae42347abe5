/*
 * Builds ConciergeListViewModel instances for Dagger from a ConciergeRepository provider. get asks
 * the provider for a repository and passes it to newInstance, which calls the view model
 * constructor. create wraps a provider in a new factory, and newInstance serves callers that
 * already hold a repository.
 */
package com.dalteza.fusionapplication.feature.concierge.list;

import com.dalteza.fusionapplication.feature.concierge.ConciergeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConciergeListViewModel_Factory implements Factory<ConciergeListViewModel> {
  /**
   * Kept as a provider so the repository is obtained only when get is called.
   */
  private final Provider<ConciergeRepository> repositoryProvider;

  public ConciergeListViewModel_Factory(Provider<ConciergeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConciergeListViewModel get() {
    // Each call builds a new view model; the repository is shared between view models only if the
    // provider returns the same instance.
    return newInstance(repositoryProvider.get());
  }

  public static ConciergeListViewModel_Factory create(
      Provider<ConciergeRepository> repositoryProvider) {
    return new ConciergeListViewModel_Factory(repositoryProvider);
  }

  /**
   * Takes an existing repository instead of going through the provider.
   */
  public static ConciergeListViewModel newInstance(ConciergeRepository repository) {
    return new ConciergeListViewModel(repository);
  }
}
