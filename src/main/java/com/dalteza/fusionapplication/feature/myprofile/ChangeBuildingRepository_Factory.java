/*
 * Builds ChangeBuildingRepository for Dagger from a ChangeBuildingService provider. create() wraps
 * the provider, and get() passes its current value to newInstance, which calls the constructor.
 */
package com.dalteza.fusionapplication.feature.myprofile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChangeBuildingRepository_Factory implements Factory<ChangeBuildingRepository> {
  private final Provider<ChangeBuildingService> apiProvider;

  public ChangeBuildingRepository_Factory(Provider<ChangeBuildingService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ChangeBuildingRepository get() {
    // A new repository is built on every call; any sharing comes from how apiProvider is scoped.
    return newInstance(apiProvider.get());
  }

  public static ChangeBuildingRepository_Factory create(
      Provider<ChangeBuildingService> apiProvider) {
    return new ChangeBuildingRepository_Factory(apiProvider);
  }

  public static ChangeBuildingRepository newInstance(ChangeBuildingService api) {
    return new ChangeBuildingRepository(api);
  }
}
