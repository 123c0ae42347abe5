/*
 * Builds LoadingBaysViewModel from a loading-bay repository, a resource provider and a building
 * model. The factory keeps one provider per dependency, and get() asks each provider for a value
 * and hands the values to newInstance in constructor order. create() is the static way to wire the
 * providers in, and newInstance builds the view model straight from values already in hand.
 */
package com.dalteza.fusionapplication.feature.loadingbay.bays;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayRepository;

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
public final class LoadingBaysViewModel_Factory implements Factory<LoadingBaysViewModel> {
  // Providers are stored instead of values, so each get() resolves its dependencies when the view
  // model is built, not when the factory is created.
  private final Provider<LoadingBayRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public LoadingBaysViewModel_Factory(Provider<LoadingBayRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public LoadingBaysViewModel get() {
    // The providers are called left to right, so the repository is resolved first, then resources,
    // then building, matching the constructor's parameter order.
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), buildingProvider.get());
  }

  public static LoadingBaysViewModel_Factory create(
      Provider<LoadingBayRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<BuildingDataModel> buildingProvider) {
    return new LoadingBaysViewModel_Factory(repositoryProvider, resourcesProvider, buildingProvider);
  }

  public static LoadingBaysViewModel newInstance(LoadingBayRepository repository,
      ResourceProvider resources, BuildingDataModel building) {
    return new LoadingBaysViewModel(repository, resources, building);
  }
}
