/*
 * Builds SpaceCalendarViewModel instances for Dagger from three providers: a spaces repository, a
 * resource provider and a building model. The constructor only stores the providers. Each get()
 * call asks every provider once and hands the three values to newInstance, which calls the view
 * model's constructor.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository;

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
public final class SpaceCalendarViewModel_Factory implements Factory<SpaceCalendarViewModel> {
  // Providers are kept rather than their values, so the lookup happens on each get() call and not
  // when the factory is built.
  private final Provider<SpacesRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public SpaceCalendarViewModel_Factory(Provider<SpacesRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public SpaceCalendarViewModel get() {
    // Providers are read in constructor argument order: repository, resources, building.
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), buildingProvider.get());
  }

  // Equivalent to the public constructor: it only wraps the three providers, and each call returns
  // a new factory.
  public static SpaceCalendarViewModel_Factory create(
      Provider<SpacesRepository> repositoryProvider, Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingProvider) {
    return new SpaceCalendarViewModel_Factory(repositoryProvider, resourcesProvider, buildingProvider);
  }

  // Lets a caller that already holds the three values build the view model without providers;
  // get() also goes through here, and each call creates a new instance.
  public static SpaceCalendarViewModel newInstance(SpacesRepository repository,
      ResourceProvider resources, BuildingDataModel building) {
    return new SpaceCalendarViewModel(repository, resources, building);
  }
}
