/*
 * Factory that creates a SineRequestPartialConfirmationViewModel from a single ResourceProvider
 * provider. get() resolves the provider and passes the result to newInstance, which calls the
 * constructor. create() just wraps the provider, so resolution waits until the first get().
 */
package com.dalteza.fusionapplication.feature.sine;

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
public final class SineRequestPartialConfirmationViewModel_Factory implements Factory<SineRequestPartialConfirmationViewModel> {
  // Queried on each get(), so each view model gets the ResourceProvider that this provider returns
  // at that time.
  private final Provider<ResourceProvider> resourcesProvider;

  public SineRequestPartialConfirmationViewModel_Factory(
      Provider<ResourceProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SineRequestPartialConfirmationViewModel get() {
    // Returns a new view model per call; no instance is kept by this factory.
    return newInstance(resourcesProvider.get());
  }

  public static SineRequestPartialConfirmationViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider) {
    return new SineRequestPartialConfirmationViewModel_Factory(resourcesProvider);
  }

  public static SineRequestPartialConfirmationViewModel newInstance(
      ResourceProvider resources) {
    return new SineRequestPartialConfirmationViewModel(resources);
  }
}
