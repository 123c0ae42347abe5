/*
 * Performs field injection on OrderHistoryFragment, setting its repository field from an
 * OrderingRepository provider. injectMembers resolves the provider and hands the result to the
 * static injectRepository, which other code can also call with a repository it already holds.
 */
package com.dalteza.fusionapplication.feature.ordering.orderhistory;

import com.dalteza.fusionapplication.feature.ordering.OrderingRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OrderHistoryFragment_MembersInjector implements MembersInjector<OrderHistoryFragment> {
  private final Provider<OrderingRepository> repositoryProvider;

  public OrderHistoryFragment_MembersInjector(Provider<OrderingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<OrderHistoryFragment> create(
      Provider<OrderingRepository> repositoryProvider) {
    return new OrderHistoryFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(OrderHistoryFragment instance) {
    // The provider is resolved on each injection, so injecting the same fragment twice replaces
    // the field with whatever the provider returns then.
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.ordering.orderhistory.OrderHistoryFragment.repository")
  public static void injectRepository(OrderHistoryFragment instance, OrderingRepository repository) {
    // Direct assignment means the fragment's repository field must not be private.
    instance.repository = repository;
  }
}
