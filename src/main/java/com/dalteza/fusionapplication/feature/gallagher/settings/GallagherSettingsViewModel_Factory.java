/*
 * Dagger factory that builds GallagherSettingsViewModel from a single ResourceProvider. The
 * component calls create once to wrap the provider and then calls get for each instance. get reads
 * the provider and passes the value to newInstance, which calls the constructor.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings;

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
public final class GallagherSettingsViewModel_Factory implements Factory<GallagherSettingsViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  public GallagherSettingsViewModel_Factory(Provider<ResourceProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public GallagherSettingsViewModel get() {
    // The provider is asked again on every get, so whether instances are shared depends on the
    // provider, not on this factory.
    return newInstance(resourcesProvider.get());
  }

  public static GallagherSettingsViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider) {
    return new GallagherSettingsViewModel_Factory(resourcesProvider);
  }

  public static GallagherSettingsViewModel newInstance(ResourceProvider resourcesProvider) {
    return new GallagherSettingsViewModel(resourcesProvider);
  }
}
