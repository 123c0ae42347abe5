/*
 * Builds TsrRequestsViewModel instances for Dagger from a single dependency. Each get() call reads
 * the resource provider once and passes the value to newInstance, which calls the constructor.
 * Unlike the other view model factories here, it takes no repository and no building data.
 */
package com.dalteza.fusionapplication.feature.tsr.requests;

import com.dalteza.fusionapplication.common.base.ResourceProvider;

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
public final class TsrRequestsViewModel_Factory implements Factory<TsrRequestsViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  public TsrRequestsViewModel_Factory(Provider<ResourceProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TsrRequestsViewModel get() {
    return newInstance(resourcesProvider.get());
  }

  public static TsrRequestsViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider) {
    return new TsrRequestsViewModel_Factory(resourcesProvider);
  }

  // Static, so a caller that already holds a ResourceProvider can build the view model without a
  // factory.
  public static TsrRequestsViewModel newInstance(ResourceProvider resources) {
    return new TsrRequestsViewModel(resources);
  }
}
