/*
 * Builds TsrRequestViewModel instances for Dagger. Each get() call reads one value from each of
 * the three providers and hands them to the static newInstance, which calls the view model
 * constructor. The providers are fixed at construction, so the factory keeps no other state and
 * can be asked any number of times.
 */
package com.dalteza.fusionapplication.feature.tsr.request;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.tsr.TsrRepository;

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
public final class TsrRequestViewModel_Factory implements Factory<TsrRequestViewModel> {
  // Providers are kept instead of values so that each get() resolves its dependencies again;
  // whether that yields a new object depends on each binding's scope.
  private final Provider<TsrRepository> repositoryProvider;

  private final Provider<BuildingDataModel> buildingDataModelProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public TsrRequestViewModel_Factory(Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.buildingDataModelProvider = buildingDataModelProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TsrRequestViewModel get() {
    // Arguments follow newInstance's parameter order: repository, building data model, resources.
    return newInstance(repositoryProvider.get(), buildingDataModelProvider.get(), resourcesProvider.get());
  }

  public static TsrRequestViewModel_Factory create(Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new TsrRequestViewModel_Factory(repositoryProvider, buildingDataModelProvider, resourcesProvider);
  }

  // Static, so a component that already has the three resolved values can build the view model
  // without creating a factory.
  public static TsrRequestViewModel newInstance(TsrRepository repository,
      BuildingDataModel buildingDataModel, ResourceProvider resources) {
    return new TsrRequestViewModel(repository, buildingDataModel, resources);
  }
}
