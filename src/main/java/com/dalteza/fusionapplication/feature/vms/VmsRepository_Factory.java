/*
 * Dagger factory that builds a VmsRepository from a VmsService. Each call to get requests a
 * service from the provider and passes it to newInstance. Callers can also use newInstance to
 * construct a repository directly.
 */
package com.dalteza.fusionapplication.feature.vms;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VmsRepository_Factory implements Factory<VmsRepository> {
  private final Provider<VmsService> serviceProvider;

  public VmsRepository_Factory(Provider<VmsService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VmsRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static VmsRepository_Factory create(Provider<VmsService> serviceProvider) {
    return new VmsRepository_Factory(serviceProvider);
  }

  public static VmsRepository newInstance(VmsService service) {
    return new VmsRepository(service);
  }
}
