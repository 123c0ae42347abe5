/*
 * Builds BuildingInfoRepository objects for Dagger. get reads a BuildingInfoService from the
 * single provider field and passes it to newInstance, which calls the constructor. The static
 * create and newInstance let wiring code make the factory or the repository directly.
 */
package com.dalteza.fusionapplication.feature.buildinginfo;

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
    "KotlinInternalInJava"
})
public final class BuildingInfoRepository_Factory implements Factory<BuildingInfoRepository> {
  private final Provider<BuildingInfoService> apiServiceProvider;

  public BuildingInfoRepository_Factory(Provider<BuildingInfoService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BuildingInfoRepository get() {
    // The provider is asked on every call and newInstance always uses new, so each get returns a
    // separate repository.
    return newInstance(apiServiceProvider.get());
  }

  public static BuildingInfoRepository_Factory create(
      Provider<BuildingInfoService> apiServiceProvider) {
    return new BuildingInfoRepository_Factory(apiServiceProvider);
  }

  public static BuildingInfoRepository newInstance(BuildingInfoService apiService) {
    return new BuildingInfoRepository(apiService);
  }
}
