/*
 * Builds TsrRequestGroupsViewModel instances for Dagger. Each get() call reads one value from each
 * of the four providers held since construction. It passes them to the static newInstance, which
 * calls the view model constructor. create is the static entry a component uses to wire the
 * providers in. Apart from the providers, the factory keeps no state.
 */
package com.dalteza.fusionapplication.feature.tsr.requestgroups;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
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
public final class TsrRequestGroupsViewModel_Factory implements Factory<TsrRequestGroupsViewModel> {
  private final Provider<TsrRepository> repositoryProvider;

  private final Provider<BuildingDataModel> buildingDataModelProvider;

  // Date formats are the one dependency this view model takes beyond those that
  // TsrRequestViewModel takes.
  private final Provider<DateFormats> dateFormatsProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public TsrRequestGroupsViewModel_Factory(Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.buildingDataModelProvider = buildingDataModelProvider;
    this.dateFormatsProvider = dateFormatsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TsrRequestGroupsViewModel get() {
    // Arguments follow newInstance's parameter order: repository, building data model, date
    // formats, resources.
    return newInstance(repositoryProvider.get(), buildingDataModelProvider.get(), dateFormatsProvider.get(), resourcesProvider.get());
  }

  public static TsrRequestGroupsViewModel_Factory create(Provider<TsrRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<DateFormats> dateFormatsProvider, Provider<ResourceProvider> resourcesProvider) {
    return new TsrRequestGroupsViewModel_Factory(repositoryProvider, buildingDataModelProvider, dateFormatsProvider, resourcesProvider);
  }

  // Static, so a caller that already holds the four dependencies can build the view model without
  // a factory.
  public static TsrRequestGroupsViewModel newInstance(TsrRepository repository,
      BuildingDataModel buildingDataModel, DateFormats dateFormats,
      ResourceProvider resources) {
    return new TsrRequestGroupsViewModel(repository, buildingDataModel, dateFormats, resources);
  }
}
