/*
 * Builds LinkedAccountViewModel instances for dependency injection: create wraps a repository
 * provider, and get pulls a repository from it and hands it to newInstance, which calls the
 * constructor.
 */
package com.dalteza.fusionapplication.feature.lendlease.linkedaccount;

import com.dalteza.fusionapplication.feature.lendlease.LendLeaseRepository;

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
public final class LinkedAccountViewModel_Factory implements Factory<LinkedAccountViewModel> {
  // Asked again on every get call, so each view model receives whatever repository this provider
  // returns at that time.
  private final Provider<LendLeaseRepository> repositoryProvider;

  public LinkedAccountViewModel_Factory(Provider<LendLeaseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LinkedAccountViewModel get() {
    // Yields a new view model on every call, since this factory keeps no instance.
    return newInstance(repositoryProvider.get());
  }

  public static LinkedAccountViewModel_Factory create(
      Provider<LendLeaseRepository> repositoryProvider) {
    return new LinkedAccountViewModel_Factory(repositoryProvider);
  }

  public static LinkedAccountViewModel newInstance(LendLeaseRepository repository) {
    // Static, so callers that already have a repository can build the view model without a
    // provider.
    return new LinkedAccountViewModel(repository);
  }
}
