/*
 * Builds EventScanViewModel instances from three providers: the event scan repository, the
 * resource provider and the building data model. create stores the providers. get resolves each of
 * them once per call, in the order the constructor expects, before handing the values to
 * newInstance.
 */
package com.dalteza.fusionapplication.feature.scanservice.event;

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
public final class EventScanViewModel_Factory implements Factory<EventScanViewModel> {
  private final Provider<EventScanRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<BuildingDataModel> buildingDataProvider;

  public EventScanViewModel_Factory(Provider<EventScanRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingDataProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.buildingDataProvider = buildingDataProvider;
  }

  @Override
  public EventScanViewModel get() {
    // Every call yields a new view model; the three dependencies are new or shared only as their
    // own providers decide.
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), buildingDataProvider.get());
  }

  public static EventScanViewModel_Factory create(
      Provider<EventScanRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingDataProvider) {
    return new EventScanViewModel_Factory(repositoryProvider, resourcesProvider, buildingDataProvider);
  }

  /**
   * Being static, this lets a caller that already holds the three dependencies build the view
   * model without any provider.
   */
  public static EventScanViewModel newInstance(EventScanRepository repository,
      ResourceProvider resources, BuildingDataModel buildingData) {
    return new EventScanViewModel(repository, resources, buildingData);
  }
}
