/*
 * Builds OrderConfirmationViewModel instances for Dagger from an OrderingRepository provider.
 * get() resolves the repository and passes it to newInstance, and create() wraps a provider in a
 * new factory without touching it.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation;

import com.dalteza.fusionapplication.feature.ordering.OrderingRepository;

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
public final class OrderConfirmationViewModel_Factory implements Factory<OrderConfirmationViewModel> {
  private final Provider<OrderingRepository> repositoryProvider;

  public OrderConfirmationViewModel_Factory(Provider<OrderingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OrderConfirmationViewModel get() {
    // The repository is fetched per call, so each view model gets whatever the provider hands out
    // at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static OrderConfirmationViewModel_Factory create(
      Provider<OrderingRepository> repositoryProvider) {
    return new OrderConfirmationViewModel_Factory(repositoryProvider);
  }

  // Static constructor call, usable when a repository is already in hand and no provider is
  // involved.
  public static OrderConfirmationViewModel newInstance(OrderingRepository repository) {
    return new OrderConfirmationViewModel(repository);
  }
}
