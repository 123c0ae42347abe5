/*
 * Builds ValidatePinViewModel instances for Dagger from a repository and a building model. The
 * factory holds one provider per constructor argument. Each get call pulls a value from both
 * providers and hands them to the constructor through newInstance. create wraps the providers in a
 * new factory, and newInstance accepts ready values.
 */
package com.dalteza.fusionapplication.feature.registration.pin;

import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.registration.RegistrationRepository;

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
public final class ValidatePinViewModel_Factory implements Factory<ValidatePinViewModel> {
  private final Provider<RegistrationRepository> repositoryProvider;

  // The building model is requested on every get call, so each view model receives whatever the
  // binding supplies at that moment.
  private final Provider<BuildingDataModel> buildingProvider;

  public ValidatePinViewModel_Factory(Provider<RegistrationRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public ValidatePinViewModel get() {
    // The repository comes first and the building second, mirroring the constructor parameters.
    return newInstance(repositoryProvider.get(), buildingProvider.get());
  }

  public static ValidatePinViewModel_Factory create(
      Provider<RegistrationRepository> repositoryProvider,
      Provider<BuildingDataModel> buildingProvider) {
    return new ValidatePinViewModel_Factory(repositoryProvider, buildingProvider);
  }

  public static ValidatePinViewModel newInstance(RegistrationRepository repository,
      BuildingDataModel building) {
    return new ValidatePinViewModel(repository, building);
  }
}
