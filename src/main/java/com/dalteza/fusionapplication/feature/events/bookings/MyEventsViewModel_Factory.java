/*
 * Supplies MyEventsViewModel instances to Dagger from an EventsRepository provider and a
 * BuildingDataModel provider. create() and the constructor only wrap the two providers without
 * resolving them. get() resolves the repository first, then the building model, and hands both to
 * newInstance, which is the single call site of the view model constructor.
 */
package com.dalteza.fusionapplication.feature.events.bookings;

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
public final class MyEventsViewModel_Factory implements Factory<MyEventsViewModel> {
  private final Provider<EventsRepository> repositoryProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public MyEventsViewModel_Factory(Provider<EventsRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public MyEventsViewModel get() {
    // Each call builds a new view model. Whether two view models share a repository or building
    // model is decided by those providers' scope.
    return newInstance(repositoryProvider.get(), buildingProvider.get());
  }

  public static MyEventsViewModel_Factory create(
      Provider<EventsRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingProvider) {
    return new MyEventsViewModel_Factory(repositoryProvider, buildingProvider);
  }

  /**
   * Builds the view model straight from ready instances and skips the providers. get() delegates
   * here so the constructor call stays in one place.
   */
  public static MyEventsViewModel newInstance(EventsRepository repository,
      BuildingDataModel building) {
    return new MyEventsViewModel(repository, building);
  }
}
