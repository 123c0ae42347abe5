/*
 * Supplies SubscriptionHistoryViewModel objects built from a single SubscriptionRepository. get()
 * resolves the repository provider and passes the result to newInstance, which calls the view
 * model constructor, while create() wraps a provider in a new factory for the graph.
 */
package com.dalteza.fusionapplication.feature.subscription.history;

import com.dalteza.fusionapplication.feature.subscription.SubscriptionRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionHistoryViewModel_Factory implements Factory<SubscriptionHistoryViewModel> {
  private final Provider<SubscriptionRepository> repositoryProvider;

  public SubscriptionHistoryViewModel_Factory(
      Provider<SubscriptionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscriptionHistoryViewModel get() {
    // The repository is resolved at each call rather than at construction, and no view model is
    // kept, so each call returns a new one.
    return newInstance(repositoryProvider.get());
  }

  public static SubscriptionHistoryViewModel_Factory create(
      Provider<SubscriptionRepository> repositoryProvider) {
    return new SubscriptionHistoryViewModel_Factory(repositoryProvider);
  }

  public static SubscriptionHistoryViewModel newInstance(SubscriptionRepository repository) {
    return new SubscriptionHistoryViewModel(repository);
  }
}
