/*
 * Builds EventsViewModel instances for Dagger from three stored providers. Construction only keeps
 * the providers. Each get resolves the repository, resources and building, in that order, then
 * hands them to newInstance, so every call yields a fresh view model.
 */
package com.dalteza.fusionapplication.feature.events.events;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.events.EventsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventsViewModel_Factory implements Factory<EventsViewModel> {
  private final Provider<EventsRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public EventsViewModel_Factory(Provider<EventsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public EventsViewModel get() {
    // The argument order must match EventsViewModel's constructor: repository, resources,
    // building.
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), buildingProvider.get());
  }

  public static EventsViewModel_Factory create(
      Provider<EventsRepository> repositoryProvider, Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingProvider) {
    return new EventsViewModel_Factory(repositoryProvider, resourcesProvider, buildingProvider);
  }

  /**
   * Static so that code holding resolved values can build the view model directly. Here the
   * parameter named buildingProvider is a BuildingDataModel value, not a Provider.
   */
  public static EventsViewModel newInstance(EventsRepository repository,
      ResourceProvider resourcesProvider, BuildingDataModel buildingProvider) {
    return new EventsViewModel(repository, resourcesProvider, buildingProvider);
  }
}
