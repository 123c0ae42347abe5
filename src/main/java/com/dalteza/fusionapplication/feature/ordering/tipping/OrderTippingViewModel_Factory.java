/*
 * Builds OrderTippingViewModel instances for Dagger. The factory holds four providers from
 * construction, and each get() asks every provider for a value and passes the four results to the
 * view model's constructor. The static create and newInstance methods let other wiring code build
 * the factory or the view model directly. newInstance takes ready values and skips the providers
 * entirely.
 */
package com.dalteza.fusionapplication.feature.ordering.tipping;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.feature.ordering.OrderingRepository;
import com.dalteza.fusionapplication.feature.payment.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OrderTippingViewModel_Factory implements Factory<OrderTippingViewModel> {
  /**
   * The provider fields are read only inside get(), so no dependency is resolved until a view
   * model is requested.
   */
  private final Provider<OrderingRepository> orderingRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public OrderTippingViewModel_Factory(
      Provider<OrderingRepository> orderingRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.orderingRepositoryProvider = orderingRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public OrderTippingViewModel get() {
    // The providers are queried in constructor-argument order on every call, and newInstance
    // always runs new, so each call yields a separate view model; nothing here caches the result.
    return newInstance(orderingRepositoryProvider.get(), paymentRepositoryProvider.get(), sharedPrefWrapperProvider.get(), resourcesProvider.get());
  }

  public static OrderTippingViewModel_Factory create(
      Provider<OrderingRepository> orderingRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new OrderTippingViewModel_Factory(orderingRepositoryProvider, paymentRepositoryProvider, sharedPrefWrapperProvider, resourcesProvider);
  }

  /**
   * Takes dependencies that the caller already holds; the argument order must match the
   * OrderTippingViewModel constructor exactly.
   */
  public static OrderTippingViewModel newInstance(OrderingRepository orderingRepository,
      PaymentRepository paymentRepository, SharedPrefWrapper sharedPrefWrapper,
      ResourceProvider resources) {
    return new OrderTippingViewModel(orderingRepository, paymentRepository, sharedPrefWrapper, resources);
  }
}
