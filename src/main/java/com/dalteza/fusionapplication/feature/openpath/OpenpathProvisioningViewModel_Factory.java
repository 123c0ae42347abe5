/*
 * Builds OpenpathProvisioningViewModel objects from providers of an OpenpathManager and an
 * OpenpathRepository, neither of them qualified. get() resolves both providers on every call and
 * hands them to newInstance, so each call returns a new view model and this class caches nothing.
 * create only wraps the two providers, and newInstance builds the view model directly from
 * dependencies already in hand.
 */
package com.dalteza.fusionapplication.feature.openpath;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OpenpathProvisioningViewModel_Factory implements Factory<OpenpathProvisioningViewModel> {
  private final Provider<OpenpathManager> managerProvider;

  private final Provider<OpenpathRepository> repositoryProvider;

  public OpenpathProvisioningViewModel_Factory(Provider<OpenpathManager> managerProvider,
      Provider<OpenpathRepository> repositoryProvider) {
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OpenpathProvisioningViewModel get() {
    return newInstance(managerProvider.get(), repositoryProvider.get());
  }

  public static OpenpathProvisioningViewModel_Factory create(
      Provider<OpenpathManager> managerProvider, Provider<OpenpathRepository> repositoryProvider) {
    return new OpenpathProvisioningViewModel_Factory(managerProvider, repositoryProvider);
  }

  public static OpenpathProvisioningViewModel newInstance(OpenpathManager manager,
      OpenpathRepository repository) {
    return new OpenpathProvisioningViewModel(manager, repository);
  }
}
