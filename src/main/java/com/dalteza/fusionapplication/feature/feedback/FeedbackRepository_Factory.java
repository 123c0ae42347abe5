/*
 * Dagger factory that builds a FeedbackRepository from a FeedbackService provider. get() asks the
 * provider for a service and passes it to newInstance, which calls the constructor, so each call
 * yields a new repository. create and newInstance let callers build the factory or the repository
 * directly.
 */
package com.dalteza.fusionapplication.feature.feedback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedbackRepository_Factory implements Factory<FeedbackRepository> {
  private final Provider<FeedbackService> apiProvider;

  public FeedbackRepository_Factory(Provider<FeedbackService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FeedbackRepository get() {
    return newInstance(apiProvider.get());
  }

  public static FeedbackRepository_Factory create(Provider<FeedbackService> apiProvider) {
    return new FeedbackRepository_Factory(apiProvider);
  }

  public static FeedbackRepository newInstance(FeedbackService api) {
    return new FeedbackRepository(api);
  }
}
