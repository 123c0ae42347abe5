/*
 * Builds TSRFeedBackViewModel for Dagger from a repository and a config, each taken from its own
 * provider. get() asks both providers on every call, so each call creates a new view model, while
 * any reuse of the dependencies depends on how the providers are scoped.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import com.dalteza.fusionapplication.common.base.CbreConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TSRFeedBackViewModel_Factory implements Factory<TSRFeedBackViewModel> {
  private final Provider<TSROldRepository> repositoryProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public TSRFeedBackViewModel_Factory(Provider<TSROldRepository> repositoryProvider,
      Provider<CbreConfig> cbreConfigProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public TSRFeedBackViewModel get() {
    return newInstance(repositoryProvider.get(), cbreConfigProvider.get());
  }

  public static TSRFeedBackViewModel_Factory create(
      Provider<TSROldRepository> repositoryProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new TSRFeedBackViewModel_Factory(repositoryProvider, cbreConfigProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model directly. get() goes
   * through here, so the argument order must match the view model's constructor.
   */
  public static TSRFeedBackViewModel newInstance(TSROldRepository repository,
      CbreConfig cbreConfig) {
    return new TSRFeedBackViewModel(repository, cbreConfig);
  }
}
