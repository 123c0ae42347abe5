/*
 * Builds EventRegistrationViewModel instances for Dagger from two stored providers. Construction,
 * or create, keeps the providers without resolving them. Each get resolves both providers and
 * passes the values to newInstance, so every call produces a new view model.
 */
package com.dalteza.fusionapplication.feature.events.registration;

import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventRegistrationViewModel_Factory implements Factory<EventRegistrationViewModel> {
  private final Provider<AdhocOrderRepository> adhocOrderRepositoryProvider;

  private final Provider<BuildingDataModel> buildingDataModelProvider;

  public EventRegistrationViewModel_Factory(
      Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider) {
    this.adhocOrderRepositoryProvider = adhocOrderRepositoryProvider;
    this.buildingDataModelProvider = buildingDataModelProvider;
  }

  @Override
  public EventRegistrationViewModel get() {
    // The order repository is resolved first, then the building data model, matching the
    // constructor's parameter order.
    return newInstance(adhocOrderRepositoryProvider.get(), buildingDataModelProvider.get());
  }

  public static EventRegistrationViewModel_Factory create(
      Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider) {
    return new EventRegistrationViewModel_Factory(adhocOrderRepositoryProvider, buildingDataModelProvider);
  }

  /**
   * Static so that callers with already-resolved dependencies can build the view model without
   * providers.
   */
  public static EventRegistrationViewModel newInstance(AdhocOrderRepository adhocOrderRepository,
      BuildingDataModel buildingDataModel) {
    return new EventRegistrationViewModel(adhocOrderRepository, buildingDataModel);
  }
}
