/*
 * Builds ConciergeScanViewModel instances from two providers, one for the concierge scan
 * repository and one for the resource provider. create wraps the providers in a factory. get pulls
 * a value from each provider and hands both to newInstance, which calls the view model constructor
 * directly.
 */
package com.dalteza.fusionapplication.feature.scanservice.concierge.scan;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.scanservice.concierge.ConciergeScanRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConciergeScanViewModel_Factory implements Factory<ConciergeScanViewModel> {
  private final Provider<ConciergeScanRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public ConciergeScanViewModel_Factory(Provider<ConciergeScanRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ConciergeScanViewModel get() {
    // Both providers are asked again on every call, so whether the repository or resources are
    // shared depends on how those providers are scoped, not on this factory.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static ConciergeScanViewModel_Factory create(
      Provider<ConciergeScanRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new ConciergeScanViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  public static ConciergeScanViewModel newInstance(ConciergeScanRepository repository,
      ResourceProvider resources) {
    return new ConciergeScanViewModel(repository, resources);
  }
}
