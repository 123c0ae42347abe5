/*
 * Builds SelectPaymentMethodViewModel objects for Dagger from three providers: a payment
 * repository, a resource provider and a shared-preferences wrapper. get pulls one value from each
 * provider and hands them to newInstance, which calls the constructor in the same argument order.
 * So every get yields a new view model, whatever the providers return. create is the static way to
 * wire the factory from the three providers.
 */
package com.dalteza.fusionapplication.feature.payment.selectpayment;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.feature.payment.PaymentRepository;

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
public final class SelectPaymentMethodViewModel_Factory implements Factory<SelectPaymentMethodViewModel> {
  // Each provider is read only inside get, so a dependency is resolved when a view model is built,
  // not when the factory is created.
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<SharedPrefWrapper> sharedPreferencesProvider;

  public SelectPaymentMethodViewModel_Factory(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<SharedPrefWrapper> sharedPreferencesProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SelectPaymentMethodViewModel get() {
    // Whether the three dependencies are shared between view models depends on each provider's own
    // scoping. The view model itself is always new.
    return newInstance(paymentRepositoryProvider.get(), resourcesProvider.get(), sharedPreferencesProvider.get());
  }

  public static SelectPaymentMethodViewModel_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<SharedPrefWrapper> sharedPreferencesProvider) {
    return new SelectPaymentMethodViewModel_Factory(paymentRepositoryProvider, resourcesProvider, sharedPreferencesProvider);
  }

  // Lets callers such as tests build the view model directly from ready dependencies, without any
  // providers.
  public static SelectPaymentMethodViewModel newInstance(PaymentRepository paymentRepository,
      ResourceProvider resourcesProvider, SharedPrefWrapper sharedPreferencesProvider) {
    return new SelectPaymentMethodViewModel(paymentRepository, resourcesProvider, sharedPreferencesProvider);
  }
}
