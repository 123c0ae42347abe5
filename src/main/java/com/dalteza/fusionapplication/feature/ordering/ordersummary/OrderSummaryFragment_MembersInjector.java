/*
 * Field injection for OrderSummaryFragment, which needs both a PaymentRepository and an
 * OrderingRepository. Each dependency has its own provider and its own static setter, and
 * injectMembers calls the setters one after the other. The setters can also be called directly
 * with ready instances, skipping the providers.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary;

import com.dalteza.fusionapplication.feature.ordering.OrderingRepository;
import com.dalteza.fusionapplication.feature.payment.PaymentRepository;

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
public final class OrderSummaryFragment_MembersInjector implements MembersInjector<OrderSummaryFragment> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<OrderingRepository> orderingRepositoryProvider;

  public OrderSummaryFragment_MembersInjector(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<OrderingRepository> orderingRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.orderingRepositoryProvider = orderingRepositoryProvider;
  }

  public static MembersInjector<OrderSummaryFragment> create(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<OrderingRepository> orderingRepositoryProvider) {
    return new OrderSummaryFragment_MembersInjector(paymentRepositoryProvider, orderingRepositoryProvider);
  }

  @Override
  public void injectMembers(OrderSummaryFragment instance) {
    // Payment comes first: each provider is resolved just before its own assignment, so if the
    // ordering provider throws, paymentRepository is already set while orderingRepository keeps
    // its previous value.
    injectPaymentRepository(instance, paymentRepositoryProvider.get());
    injectOrderingRepository(instance, orderingRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment.paymentRepository")
  public static void injectPaymentRepository(OrderSummaryFragment instance,
      PaymentRepository paymentRepository) {
    // Writes the field directly, so paymentRepository must be visible outside the fragment class,
    // at least within its package.
    instance.paymentRepository = paymentRepository;
  }

  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment.orderingRepository")
  public static void injectOrderingRepository(OrderSummaryFragment instance,
      OrderingRepository orderingRepository) {
    // Same direct write for orderingRepository, which has the same visibility requirement.
    instance.orderingRepository = orderingRepository;
  }
}
