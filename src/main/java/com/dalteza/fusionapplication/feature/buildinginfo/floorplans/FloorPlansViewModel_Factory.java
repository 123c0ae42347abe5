/*
 * Builds FloorPlansViewModel instances for Dagger from a FloorPlansRepository provider. get asks
 * the provider for a repository and passes it to newInstance, which calls the view model
 * constructor. create wraps a provider in a new factory, and newInstance serves callers that
 * already hold a repository.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FloorPlansViewModel_Factory implements Factory<FloorPlansViewModel> {
  /**
   * Resolved on each get call, so obtaining the repository is deferred until a view model is
   * requested.
   */
  private final Provider<FloorPlansRepository> repositoryProvider;

  public FloorPlansViewModel_Factory(Provider<FloorPlansRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FloorPlansViewModel get() {
    // Each call yields a new view model; the repository is shared between them only if its
    // provider returns the same instance.
    return newInstance(repositoryProvider.get());
  }

  public static FloorPlansViewModel_Factory create(Provider<FloorPlansRepository> repositoryProvider) {
    return new FloorPlansViewModel_Factory(repositoryProvider);
  }

  /**
   * Skips the provider, taking an already built repository.
   */
  public static FloorPlansViewModel newInstance(FloorPlansRepository repository) {
    return new FloorPlansViewModel(repository);
  }
}
