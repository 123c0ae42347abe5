/*
 * Builds TSRRequestListViewModel for Dagger from the repository, a ResourceProvider and the
 * config. The constructor and create only store the three providers. get resolves all of them on
 * each call and hands them to newInstance, so every call creates a separate view model. The field
 * named resourceProvider holds a Provider of ResourceProvider, not the ResourceProvider itself.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TSRRequestListViewModel_Factory implements Factory<TSRRequestListViewModel> {
  private final Provider<TSROldRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public TSRRequestListViewModel_Factory(Provider<TSROldRepository> repositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<CbreConfig> cbreConfigProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public TSRRequestListViewModel get() {
    // Each call asks all three providers again, so the repository is shared across view models
    // only if its binding is scoped.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), cbreConfigProvider.get());
  }

  public static TSRRequestListViewModel_Factory create(Provider<TSROldRepository> repositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new TSRRequestListViewModel_Factory(repositoryProvider, resourceProvider, cbreConfigProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model directly, in the
   * constructor's order of repository, resources, config.
   */
  public static TSRRequestListViewModel newInstance(TSROldRepository repository,
      ResourceProvider resourceProvider, CbreConfig cbreConfig) {
    return new TSRRequestListViewModel(repository, resourceProvider, cbreConfig);
  }
}
