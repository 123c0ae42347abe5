/*
 * Builds AddCardViewModel instances for the dependency graph. The graph builds the factory through
 * create with a PaymentRepository provider. Each get call then asks that provider for a repository
 * and hands it to newInstance, which calls the view model's constructor.
 */
package com.dalteza.fusionapplication.feature.payment.addcard;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AddCardViewModel_Factory implements Factory<AddCardViewModel> {
  // Holds the provider rather than a resolved repository, so the lookup waits until get runs and
  // happens again on every call.
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public AddCardViewModel_Factory(Provider<PaymentRepository> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public AddCardViewModel get() {
    return newInstance(paymentRepositoryProvider.get());
  }

  public static AddCardViewModel_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new AddCardViewModel_Factory(paymentRepositoryProvider);
  }

  public static AddCardViewModel newInstance(PaymentRepository paymentRepository) {
    return new AddCardViewModel(paymentRepository);
  }
}
