/*
 * Builds LendLeaseRepository instances from two providers, one for LendleaseService and one for
 * BuildingDataModel. get asks each provider for a value and passes both to newInstance, which
 * calls the constructor. create only wraps the providers, so no dependency is requested until get
 * runs.
 */
package com.dalteza.fusionapplication.feature.lendlease;

import com.dalteza.fusionapplication.data.model.BuildingDataModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LendLeaseRepository_Factory implements Factory<LendLeaseRepository> {
  private final Provider<LendleaseService> apiProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public LendLeaseRepository_Factory(Provider<LendleaseService> apiProvider,
      Provider<BuildingDataModel> buildingProvider) {
    this.apiProvider = apiProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public LendLeaseRepository get() {
    // Java evaluates arguments from left to right, so the service is requested before the building
    // model, in the constructor's order.
    return newInstance(apiProvider.get(), buildingProvider.get());
  }

  public static LendLeaseRepository_Factory create(Provider<LendleaseService> apiProvider,
      Provider<BuildingDataModel> buildingProvider) {
    return new LendLeaseRepository_Factory(apiProvider, buildingProvider);
  }

  public static LendLeaseRepository newInstance(LendleaseService api, BuildingDataModel building) {
    return new LendLeaseRepository(api, building);
  }
}
