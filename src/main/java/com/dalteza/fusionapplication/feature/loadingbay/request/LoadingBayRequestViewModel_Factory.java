/*
 * Builds LoadingBayRequestViewModel from four dependencies: a loading-bay repository, a
 * DateFormats value, a resource provider and a building model. One provider is kept per
 * dependency, and get() takes a value from each and passes the values to newInstance. create() is
 * the static way to wire the four providers, and newInstance builds the view model directly from
 * values without touching any provider.
 */
package com.dalteza.fusionapplication.feature.loadingbay.request;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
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
public final class LoadingBayRequestViewModel_Factory implements Factory<LoadingBayRequestViewModel> {
  // Providers rather than values are kept, so dependencies are resolved at each get() call instead
  // of once when the factory is constructed.
  private final Provider<LoadingBayRepository> repositoryProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public LoadingBayRequestViewModel_Factory(Provider<LoadingBayRepository> repositoryProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dateFormatsProvider = dateFormatsProvider;
    this.resourcesProvider = resourcesProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public LoadingBayRequestViewModel get() {
    // Argument order here is repository, dateFormats, resources, building, which matches the
    // constructor's order; it differs from the other loading-bay view models, which take resources
    // before their remaining dependency. The providers are called in that same left-to-right
    // order.
    return newInstance(repositoryProvider.get(), dateFormatsProvider.get(), resourcesProvider.get(), buildingProvider.get());
  }

  public static LoadingBayRequestViewModel_Factory create(
      Provider<LoadingBayRepository> repositoryProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingProvider) {
    return new LoadingBayRequestViewModel_Factory(repositoryProvider, dateFormatsProvider, resourcesProvider, buildingProvider);
  }

  public static LoadingBayRequestViewModel newInstance(LoadingBayRepository repository,
      DateFormats dateFormats, ResourceProvider resources, BuildingDataModel building) {
    return new LoadingBayRequestViewModel(repository, dateFormats, resources, building);
  }
}
