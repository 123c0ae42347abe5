/*
 * Builds BuildingInfoViewModel objects for Dagger. get reads a BuildingInfoRepository from the
 * provider field and passes it to newInstance, which calls the constructor. The static create and
 * newInstance let wiring code make the factory or the view model directly.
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
public final class BuildingInfoViewModel_Factory implements Factory<BuildingInfoViewModel> {
  private final Provider<BuildingInfoRepository> repositoryProvider;

  public BuildingInfoViewModel_Factory(Provider<BuildingInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BuildingInfoViewModel get() {
    // A fresh view model is built on every call. Whether the repository is shared depends on the
    // scope behind repositoryProvider.
    return newInstance(repositoryProvider.get());
  }

  public static BuildingInfoViewModel_Factory create(
      Provider<BuildingInfoRepository> repositoryProvider) {
    return new BuildingInfoViewModel_Factory(repositoryProvider);
  }

  public static BuildingInfoViewModel newInstance(BuildingInfoRepository repository) {
    return new BuildingInfoViewModel(repository);
  }
}
