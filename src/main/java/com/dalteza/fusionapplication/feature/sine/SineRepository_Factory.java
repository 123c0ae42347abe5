/*
 * Factory that assembles a SineRepository from three providers. get() resolves a ResourceProvider,
 * a SineApiService and a CbreConfig. newInstance then passes them by position to the repository
 * constructor. create() only stores the providers, and every get() constructs a fresh repository
 * without caching here.
 */
package com.dalteza.fusionapplication.feature.sine;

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
    "rawtypes"
})
public final class SineRepository_Factory implements Factory<SineRepository> {
  // This field and the two after it are read only inside get(), once per call.
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<SineApiService> apiProvider;

  private final Provider<CbreConfig> configProvider;

  public SineRepository_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<SineApiService> apiProvider, Provider<CbreConfig> configProvider) {
    this.resourceProvider = resourceProvider;
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SineRepository get() {
    // Arguments run in constructor order: resources, api, config. newInstance and this call must
    // keep the same positions.
    return newInstance(resourceProvider.get(), apiProvider.get(), configProvider.get());
  }

  public static SineRepository_Factory create(Provider<ResourceProvider> resourceProvider,
      Provider<SineApiService> apiProvider, Provider<CbreConfig> configProvider) {
    return new SineRepository_Factory(resourceProvider, apiProvider, configProvider);
  }

  public static SineRepository newInstance(ResourceProvider resourceProvider,
      SineApiService api, CbreConfig config) {
    return new SineRepository(resourceProvider, api, config);
  }
}
