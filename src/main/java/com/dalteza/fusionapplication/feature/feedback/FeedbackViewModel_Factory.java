/*
 * Dagger factory for FeedbackViewModel, holding providers for the repository and the
 * ResourceProvider. Each get() call pulls one instance from each provider in constructor order and
 * hands them to newInstance, which constructs a new view model. Nothing is cached here, so any
 * sharing depends on how the providers themselves are scoped. create builds the factory, and
 * newInstance allows direct construction with ready dependencies.
 */
package com.dalteza.fusionapplication.feature.feedback;

import com.dalteza.fusionapplication.common.base.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<FeedbackRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public FeedbackViewModel_Factory(Provider<FeedbackRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public FeedbackViewModel get() {
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<FeedbackRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new FeedbackViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  public static FeedbackViewModel newInstance(FeedbackRepository repository,
      ResourceProvider resources) {
    return new FeedbackViewModel(repository, resources);
  }
}
