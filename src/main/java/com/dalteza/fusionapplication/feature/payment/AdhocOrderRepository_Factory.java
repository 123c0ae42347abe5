/*
 * Dagger factory that builds AdhocOrderRepository from an AdhocOrderService. get() resolves the
 * service through the held provider and passes it to newInstance. newInstance calls the
 * constructor and can also be used directly with an existing service.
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
public final class AdhocOrderRepository_Factory implements Factory<AdhocOrderRepository> {
  private final Provider<AdhocOrderService> serviceProvider;

  public AdhocOrderRepository_Factory(Provider<AdhocOrderService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AdhocOrderRepository get() {
    // Resolves the service anew on each call, and each call constructs a new repository.
    return newInstance(serviceProvider.get());
  }

  public static AdhocOrderRepository_Factory create(Provider<AdhocOrderService> serviceProvider) {
    return new AdhocOrderRepository_Factory(serviceProvider);
  }

  public static AdhocOrderRepository newInstance(AdhocOrderService service) {
    return new AdhocOrderRepository(service);
  }
}
