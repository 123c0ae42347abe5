/*
 * Dagger factory that builds PaymentRepository from a PaymentService. get() resolves the service
 * through the stored provider and passes it to newInstance. newInstance calls the constructor and
 * also serves callers that already hold a service.
 */
package com.dalteza.fusionapplication.feature.payment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentRepository_Factory implements Factory<PaymentRepository> {
  private final Provider<PaymentService> serviceProvider;

  public PaymentRepository_Factory(Provider<PaymentService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PaymentRepository get() {
    // Each call asks the provider again and constructs a new repository.
    return newInstance(serviceProvider.get());
  }

  public static PaymentRepository_Factory create(Provider<PaymentService> serviceProvider) {
    return new PaymentRepository_Factory(serviceProvider);
  }

  public static PaymentRepository newInstance(PaymentService service) {
    return new PaymentRepository(service);
  }
}
