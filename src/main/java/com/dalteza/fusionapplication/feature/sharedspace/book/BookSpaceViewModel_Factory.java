/*
 * Builds BookSpaceViewModel from five dependencies: the adhoc-order, spaces and policy
 * repositories, a ResourceProvider and a BuildingDataModel, each drawn from its provider when
 * get() is called. create() returns a factory wired to providers, while newInstance() takes ready
 * values and calls the constructor directly. get() chains the two by resolving every provider
 * first. The positional order of the five values is the same in the fields, the constructor,
 * create() and newInstance(), and must stay aligned with the ViewModel's constructor.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.legal.PolicyRepository;
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository;
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookSpaceViewModel_Factory implements Factory<BookSpaceViewModel> {
  private final Provider<AdhocOrderRepository> adhocOrderRepositoryProvider;

  private final Provider<SpacesRepository> spacesRepositoryProvider;

  private final Provider<PolicyRepository> policyRepositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  /**
   * This provider yields a BuildingDataModel, not a provider. newInstance receives that value
   * under the parameter name buildingProvider.
   */
  private final Provider<BuildingDataModel> buildingProvider;

  public BookSpaceViewModel_Factory(
      Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<SpacesRepository> spacesRepositoryProvider,
      Provider<PolicyRepository> policyRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingProvider) {
    this.adhocOrderRepositoryProvider = adhocOrderRepositoryProvider;
    this.spacesRepositoryProvider = spacesRepositoryProvider;
    this.policyRepositoryProvider = policyRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public BookSpaceViewModel get() {
    // The five providers are resolved left to right before construction, so if any of them throws,
    // no ViewModel is created.
    return newInstance(adhocOrderRepositoryProvider.get(), spacesRepositoryProvider.get(), policyRepositoryProvider.get(), resourcesProvider.get(), buildingProvider.get());
  }

  public static BookSpaceViewModel_Factory create(
      Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<SpacesRepository> spacesRepositoryProvider,
      Provider<PolicyRepository> policyRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<BuildingDataModel> buildingProvider) {
    return new BookSpaceViewModel_Factory(adhocOrderRepositoryProvider, spacesRepositoryProvider, policyRepositoryProvider, resourcesProvider, buildingProvider);
  }

  /**
   * Takes already-resolved values, so no provider lookup happens here. The parameter named
   * buildingProvider holds the BuildingDataModel itself.
   */
  public static BookSpaceViewModel newInstance(AdhocOrderRepository adhocOrderRepository,
      SpacesRepository spacesRepository, PolicyRepository policyRepository,
      ResourceProvider resourcesProvider, BuildingDataModel buildingProvider) {
    return new BookSpaceViewModel(adhocOrderRepository, spacesRepository, policyRepository, resourcesProvider, buildingProvider);
  }
}
