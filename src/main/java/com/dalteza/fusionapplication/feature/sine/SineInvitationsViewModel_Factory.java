/*
 * Factory that builds a SineInvitationsViewModel from two providers. get() draws a CbreConfig and
 * a SineRepository, in that order, and passes them to newInstance, which calls the constructor
 * with the same argument order. create() stores the providers without resolving them.
 */
package com.dalteza.fusionapplication.feature.sine;

import com.dalteza.fusionapplication.common.base.CbreConfig;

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
public final class SineInvitationsViewModel_Factory implements Factory<SineInvitationsViewModel> {
  // Resolved afresh on each get(); the factory keeps no config instance of its own.
  private final Provider<CbreConfig> cbreConfigProvider;

  private final Provider<SineRepository> repositoryProvider;

  public SineInvitationsViewModel_Factory(Provider<CbreConfig> cbreConfigProvider,
      Provider<SineRepository> repositoryProvider) {
    this.cbreConfigProvider = cbreConfigProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SineInvitationsViewModel get() {
    // Each call yields a new view model, and the argument order must stay in step with the
    // constructor (config, then repository).
    return newInstance(cbreConfigProvider.get(), repositoryProvider.get());
  }

  public static SineInvitationsViewModel_Factory create(Provider<CbreConfig> cbreConfigProvider,
      Provider<SineRepository> repositoryProvider) {
    return new SineInvitationsViewModel_Factory(cbreConfigProvider, repositoryProvider);
  }

  public static SineInvitationsViewModel newInstance(CbreConfig cbreConfig,
      SineRepository repository) {
    return new SineInvitationsViewModel(cbreConfig, repository);
  }
}
