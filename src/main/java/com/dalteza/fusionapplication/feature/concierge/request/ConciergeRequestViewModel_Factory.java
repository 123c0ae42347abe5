/*
 * Supplies ConciergeRequestViewModel instances to Dagger from three providers: the concierge
 * repository, the ad hoc order repository and the building data model. The create method only
 * stores the providers. Each get() call resolves all three and forwards them to newInstance, which
 * calls the view model's constructor.
 */
package com.dalteza.fusionapplication.feature.concierge.request;

import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.concierge.ConciergeRepository;
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository;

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
public final class ConciergeRequestViewModel_Factory implements Factory<ConciergeRequestViewModel> {
  private final Provider<ConciergeRepository> repositoryProvider;

  private final Provider<AdhocOrderRepository> adhocOrderRepositoryProvider;

  // Resolved on every get(), so the view model receives whatever BuildingDataModel the binding
  // yields at that moment.
  private final Provider<BuildingDataModel> buildingDataModelProvider;

  public ConciergeRequestViewModel_Factory(Provider<ConciergeRepository> repositoryProvider,
      Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider) {
    this.repositoryProvider = repositoryProvider;
    this.adhocOrderRepositoryProvider = adhocOrderRepositoryProvider;
    this.buildingDataModelProvider = buildingDataModelProvider;
  }

  @Override
  public ConciergeRequestViewModel get() {
    // Provider order here must match the newInstance parameters. Swapping two of them would fail
    // to compile only where the types differ, and all three types differ here.
    return newInstance(repositoryProvider.get(), adhocOrderRepositoryProvider.get(), buildingDataModelProvider.get());
  }

  public static ConciergeRequestViewModel_Factory create(
      Provider<ConciergeRepository> repositoryProvider,
      Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider) {
    return new ConciergeRequestViewModel_Factory(repositoryProvider, adhocOrderRepositoryProvider, buildingDataModelProvider);
  }

  // Static constructor path for callers that already hold resolved dependencies. It performs no
  // null checks of its own.
  public static ConciergeRequestViewModel newInstance(ConciergeRepository repository,
      AdhocOrderRepository adhocOrderRepository, BuildingDataModel buildingDataModel) {
    return new ConciergeRequestViewModel(repository, adhocOrderRepository, buildingDataModel);
  }
}
