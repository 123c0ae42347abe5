/*
 * Dagger factory that builds a DocumentLibraryViewModel from a documents repository, a resource
 * provider and a building data model. Each call to get asks all three providers for a value and
 * passes them to newInstance, so any sharing of instances is left to the providers.
 */
package com.dalteza.fusionapplication.feature.documents;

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
public final class DocumentLibraryViewModel_Factory implements Factory<DocumentLibraryViewModel> {
  private final Provider<DocumentsRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public DocumentLibraryViewModel_Factory(Provider<DocumentsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public DocumentLibraryViewModel get() {
    // Providers are read in constructor-argument order, and the factory keeps no instance, so
    // every call returns a new view model.
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), buildingProvider.get());
  }

  /**
   * Only stores the providers; none is called until get runs.
   */
  public static DocumentLibraryViewModel_Factory create(
      Provider<DocumentsRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<BuildingDataModel> buildingProvider) {
    return new DocumentLibraryViewModel_Factory(repositoryProvider, resourcesProvider, buildingProvider);
  }

  /**
   * Builds the view model directly from values the caller already holds, with no providers
   * involved.
   */
  public static DocumentLibraryViewModel newInstance(DocumentsRepository repository,
      ResourceProvider resources, BuildingDataModel building) {
    return new DocumentLibraryViewModel(repository, resources, building);
  }
}
