/*
 * Factory that builds a SineRequestViewModel from three providers. get() resolves a
 * ResourceProvider, a SineRepository and a BuildingDataModel in that order, then newInstance
 * passes them by position to the constructor. create() only records the providers, and every get()
 * returns a new view model.
 */
package com.dalteza.fusionapplication.feature.sine;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;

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
public final class SineRequestViewModel_Factory implements Factory<SineRequestViewModel> {
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<SineRepository> repositoryProvider;

  // Asked for a BuildingDataModel on every get(), so each view model receives whatever building
  // this provider yields at that call.
  private final Provider<BuildingDataModel> buildingProvider;

  public SineRequestViewModel_Factory(Provider<ResourceProvider> resourcesProvider,
      Provider<SineRepository> repositoryProvider, Provider<BuildingDataModel> buildingProvider) {
    this.resourcesProvider = resourcesProvider;
    this.repositoryProvider = repositoryProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public SineRequestViewModel get() {
    // All three providers are resolved per call, so a view model created later may receive
    // different instances than an earlier one, depending on how each provider behaves.
    return newInstance(resourcesProvider.get(), repositoryProvider.get(), buildingProvider.get());
  }

  public static SineRequestViewModel_Factory create(Provider<ResourceProvider> resourcesProvider,
      Provider<SineRepository> repositoryProvider, Provider<BuildingDataModel> buildingProvider) {
    return new SineRequestViewModel_Factory(resourcesProvider, repositoryProvider, buildingProvider);
  }

  public static SineRequestViewModel newInstance(ResourceProvider resources,
      SineRepository repository, BuildingDataModel building) {
    // Parameter order (resources, repository, building) matches the constructor; get() relies on
    // this order.
    return new SineRequestViewModel(resources, repository, building);
  }
}
