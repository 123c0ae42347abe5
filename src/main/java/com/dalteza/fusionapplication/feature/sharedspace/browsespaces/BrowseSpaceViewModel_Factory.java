/*
 * Creates BrowseSpaceViewModel instances for Dagger. get() takes a SpacesRepository and a
 * BuildingDataModel from the stored providers and passes both to newInstance, which calls the
 * constructor with them in that order.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespaces;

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
    "rawtypes"
})
public final class BrowseSpaceViewModel_Factory implements Factory<BrowseSpaceViewModel> {
  // Each of the two providers is queried once for every view model get() builds. Whether the
  // repository or building object is shared between instances depends on how the providers are
  // bound.
  private final Provider<SpacesRepository> repositoryProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public BrowseSpaceViewModel_Factory(Provider<SpacesRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public BrowseSpaceViewModel get() {
    return newInstance(repositoryProvider.get(), buildingProvider.get());
  }

  // Builds a new factory each time it is called. Only the providers it receives are stored.
  public static BrowseSpaceViewModel_Factory create(Provider<SpacesRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingProvider) {
    return new BrowseSpaceViewModel_Factory(repositoryProvider, buildingProvider);
  }

  // The argument order must match the constructor: the repository comes first, then the building
  // data model.
  public static BrowseSpaceViewModel newInstance(SpacesRepository repository,
      BuildingDataModel buildingDataModel) {
    return new BrowseSpaceViewModel(repository, buildingDataModel);
  }
}
