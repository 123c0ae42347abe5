/*
 * Dagger factory that builds GallagherCredentialsViewModel from a ResourceProvider and a
 * CbreConfig. The component calls create once to wrap its two providers, then calls get for each
 * instance it needs. get takes a value from each provider and passes both to newInstance, which
 * calls the view model constructor.
 */
package com.dalteza.fusionapplication.feature.gallagher.credentials;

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
public final class GallagherCredentialsViewModel_Factory implements Factory<GallagherCredentialsViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public GallagherCredentialsViewModel_Factory(Provider<ResourceProvider> resourcesProvider,
      Provider<CbreConfig> cbreConfigProvider) {
    this.resourcesProvider = resourcesProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public GallagherCredentialsViewModel get() {
    // Both providers are asked again on every get, so any sharing of instances is left to the
    // providers. Arguments go to the constructor in order: resources first, then config.
    return newInstance(resourcesProvider.get(), cbreConfigProvider.get());
  }

  public static GallagherCredentialsViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new GallagherCredentialsViewModel_Factory(resourcesProvider, cbreConfigProvider);
  }

  public static GallagherCredentialsViewModel newInstance(ResourceProvider resourcesProvider,
      CbreConfig cbreConfig) {
    return new GallagherCredentialsViewModel(resourcesProvider, cbreConfig);
  }
}
