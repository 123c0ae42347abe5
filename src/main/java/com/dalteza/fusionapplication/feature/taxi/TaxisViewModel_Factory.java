/*
 * Supplies TaxisViewModel objects built from a TaxiRepository, a ResourceProvider and a
 * BuildingDataModel. Each get() pulls one value from each provider and passes them to newInstance,
 * which calls the view model constructor. create() builds the factory from the providers for the
 * graph.
 */
package com.dalteza.fusionapplication.feature.taxi;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TaxisViewModel_Factory implements Factory<TaxisViewModel> {
  private final Provider<TaxiRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  // Like the other two providers, it is read only inside get(), so each view model receives
  // whatever BuildingDataModel the provider returns at that moment.
  private final Provider<BuildingDataModel> buildingProvider;

  public TaxisViewModel_Factory(Provider<TaxiRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public TaxisViewModel get() {
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), buildingProvider.get());
  }

  public static TaxisViewModel_Factory create(Provider<TaxiRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingProvider) {
    return new TaxisViewModel_Factory(repositoryProvider, resourcesProvider, buildingProvider);
  }

  // Parameter order matches the TaxisViewModel constructor, and get() relies on this order when it
  // passes the resolved values.
  public static TaxisViewModel newInstance(TaxiRepository repository,
      ResourceProvider resources, BuildingDataModel building) {
    return new TaxisViewModel(repository, resources, building);
  }
}
