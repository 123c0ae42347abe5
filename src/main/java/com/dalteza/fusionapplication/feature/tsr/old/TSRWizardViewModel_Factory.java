/*
 * Builds TSRWizardViewModel instances for dependency injection. get() asks the TSROldRepository
 * provider for a repository on each call and passes it through newInstance, which calls the view
 * model's constructor. create() wraps a provider in a new factory.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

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
public final class TSRWizardViewModel_Factory implements Factory<TSRWizardViewModel> {
  private final Provider<TSROldRepository> repositoryProvider;

  public TSRWizardViewModel_Factory(Provider<TSROldRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TSRWizardViewModel get() {
    // Calls the provider on every get(), so what repository each view model gets is decided by the
    // provider's binding.
    return newInstance(repositoryProvider.get());
  }

  public static TSRWizardViewModel_Factory create(Provider<TSROldRepository> repositoryProvider) {
    return new TSRWizardViewModel_Factory(repositoryProvider);
  }

  public static TSRWizardViewModel newInstance(TSROldRepository repository) {
    return new TSRWizardViewModel(repository);
  }
}
