/*
 * Builds CheckUserViewModel instances backed by a LendLeaseRepository. get fetches a repository
 * from the provider on each call and hands it to newInstance, which constructs a new view model.
 * create wraps a provider in a new factory, and newInstance can be called directly with an
 * existing repository.
 */
package com.dalteza.fusionapplication.feature.lendlease.checkuser;

import com.dalteza.fusionapplication.feature.lendlease.LendLeaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckUserViewModel_Factory implements Factory<CheckUserViewModel> {
  private final Provider<LendLeaseRepository> repositoryProvider;

  public CheckUserViewModel_Factory(Provider<LendLeaseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckUserViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CheckUserViewModel_Factory create(
      Provider<LendLeaseRepository> repositoryProvider) {
    return new CheckUserViewModel_Factory(repositoryProvider);
  }

  public static CheckUserViewModel newInstance(LendLeaseRepository repository) {
    return new CheckUserViewModel(repository);
  }
}
