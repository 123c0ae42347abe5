/*
 * Supplies SubscriptionDetailsViewModel objects that combine the subscription and payment
 * repositories. The graph builds one factory through create(), and each get() resolves both
 * repository providers and passes the results to newInstance, which calls the view model
 * constructor. newInstance also lets code that already holds both repositories skip the providers.
 */
package com.dalteza.fusionapplication.feature.subscription.details;

import com.dalteza.fusionapplication.feature.payment.PaymentRepository;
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
public final class SubscriptionDetailsViewModel_Factory implements Factory<SubscriptionDetailsViewModel> {
  // Read only inside get(), so the repository is resolved when a view model is requested, not when
  // the factory is built.
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public SubscriptionDetailsViewModel_Factory(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public SubscriptionDetailsViewModel get() {
    // A new view model is built on every call, because the factory keeps no instance between
    // calls. The subscription repository is fetched before the payment repository.
    return newInstance(subscriptionRepositoryProvider.get(), paymentRepositoryProvider.get());
  }

  public static SubscriptionDetailsViewModel_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new SubscriptionDetailsViewModel_Factory(subscriptionRepositoryProvider, paymentRepositoryProvider);
  }

  public static SubscriptionDetailsViewModel newInstance(
      SubscriptionRepository subscriptionRepository, PaymentRepository paymentRepository) {
    return new SubscriptionDetailsViewModel(subscriptionRepository, paymentRepository);
  }
}
