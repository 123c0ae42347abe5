/*
 * Builds MainActivityViewModel from a menu repository and a resource provider. get resolves both
 * providers on every call and passes them to newInstance, so each call returns a new view model.
 * create and newInstance let callers build the factory, or the view model, without the
 * constructor.
 */
package com.dalteza.fusionapplication.common;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.menu.AppMenuRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<AppMenuRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public MainActivityViewModel_Factory(Provider<AppMenuRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Both providers are queried on every call; nothing is cached here.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<AppMenuRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new MainActivityViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  public static MainActivityViewModel newInstance(AppMenuRepository repository,
      ResourceProvider resources) {
    return new MainActivityViewModel(repository, resources);
  }
}
