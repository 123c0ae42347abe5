/*
 * Builds PaymentTiersViewModel instances for Dagger. The factory holds a Provider of
 * ResourceProvider. On each get it asks that provider for a ResourceProvider and passes it to the
 * view model constructor. The static newInstance lets callers build a view model directly when
 * they already have a ResourceProvider.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers;

import com.dalteza.fusionapplication.common.base.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentTiersViewModel_Factory implements Factory<PaymentTiersViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  public PaymentTiersViewModel_Factory(Provider<ResourceProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PaymentTiersViewModel get() {
    // Each call builds a new view model, and the provider is queried at call time rather than when
    // the factory is created.
    return newInstance(resourcesProvider.get());
  }

  public static PaymentTiersViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider) {
    return new PaymentTiersViewModel_Factory(resourcesProvider);
  }

  public static PaymentTiersViewModel newInstance(ResourceProvider resourcesProvider) {
    return new PaymentTiersViewModel(resourcesProvider);
  }
}
