/*
 * Fills the paymentRepository field of an existing EventcheckoutFragment. The injector keeps one
 * PaymentRepository provider, and injectMembers resolves it and assigns the result through the
 * static injectPaymentRepository. The value is set directly on the instance rather than through a
 * constructor, so the fragment must exist before injection runs.
 */
package com.dalteza.fusionapplication.feature.events.checkout;

import com.dalteza.fusionapplication.feature.payment.PaymentRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class EventcheckoutFragment_MembersInjector implements MembersInjector<EventcheckoutFragment> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public EventcheckoutFragment_MembersInjector(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  public static MembersInjector<EventcheckoutFragment> create(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new EventcheckoutFragment_MembersInjector(paymentRepositoryProvider);
  }

  @Override
  public void injectMembers(EventcheckoutFragment instance) {
    // The provider is asked again on every injection, so injecting the same fragment twice can
    // replace the repository unless the provider is scoped.
    injectPaymentRepository(instance, paymentRepositoryProvider.get());
  }

  /**
   * The annotation records which field this method writes. The direct assignment needs that field
   * to be visible from this package rather than private.
   */
  @InjectedFieldSignature("com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment.paymentRepository")
  public static void injectPaymentRepository(EventcheckoutFragment instance,
      PaymentRepository paymentRepository) {
    instance.paymentRepository = paymentRepository;
  }
}
