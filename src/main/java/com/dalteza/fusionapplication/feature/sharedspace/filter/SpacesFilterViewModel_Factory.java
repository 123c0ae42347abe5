/*
 * Builds SpacesFilterViewModel instances for Dagger from two providers, one for CbreConfig and one
 * for a resource provider. get() reads each provider once and passes both values to newInstance,
 * which calls the view model's constructor. create() is a static wrapper around the constructor.
 */
package com.dalteza.fusionapplication.feature.sharedspace.filter;

import com.dalteza.fusionapplication.common.base.CbreConfig;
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SpacesFilterViewModel_Factory implements Factory<SpacesFilterViewModel> {
  // Stored as a provider so that the value is fetched on each get(), not when the factory is
  // built.
  private final Provider<CbreConfig> configProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public SpacesFilterViewModel_Factory(Provider<CbreConfig> configProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.configProvider = configProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SpacesFilterViewModel get() {
    return newInstance(configProvider.get(), resourcesProvider.get());
  }

  public static SpacesFilterViewModel_Factory create(Provider<CbreConfig> configProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new SpacesFilterViewModel_Factory(configProvider, resourcesProvider);
  }

  // Each call makes a new view model; nothing is cached.
  public static SpacesFilterViewModel newInstance(CbreConfig config, ResourceProvider resources) {
    return new SpacesFilterViewModel(config, resources);
  }
}
