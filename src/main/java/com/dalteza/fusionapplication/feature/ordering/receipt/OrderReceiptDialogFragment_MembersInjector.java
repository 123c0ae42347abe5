/*
 * Field injection for OrderReceiptDialogFragment, setting its repository field. The provider is
 * stored at construction, resolved in injectMembers, and the result is passed to the static
 * injectRepository, the only place the field is written here.
 */
package com.dalteza.fusionapplication.feature.ordering.receipt;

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
public final class OrderReceiptDialogFragment_MembersInjector implements MembersInjector<OrderReceiptDialogFragment> {
  private final Provider<OrderingRepository> repositoryProvider;

  public OrderReceiptDialogFragment_MembersInjector(
      Provider<OrderingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<OrderReceiptDialogFragment> create(
      Provider<OrderingRepository> repositoryProvider) {
    return new OrderReceiptDialogFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(OrderReceiptDialogFragment instance) {
    // A fresh provider call happens per injection; nothing is cached in this class between calls.
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.ordering.receipt.OrderReceiptDialogFragment.repository")
  public static void injectRepository(OrderReceiptDialogFragment instance,
      OrderingRepository repository) {
    // Plain field write with no null check, so a null from the provider would be stored as is; the
    // field cannot be private.
    instance.repository = repository;
  }
}
