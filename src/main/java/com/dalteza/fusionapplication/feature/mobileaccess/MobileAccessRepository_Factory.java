/*
 * Builds MobileAccessRepository objects for Dagger from a provider of MobileAccessService, passing
 * the service to the repository constructor.
 */
package com.dalteza.fusionapplication.feature.mobileaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MobileAccessRepository_Factory implements Factory<MobileAccessRepository> {
  private final Provider<MobileAccessService> apiProvider;

  public MobileAccessRepository_Factory(Provider<MobileAccessService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MobileAccessRepository get() {
    // Nothing is cached here, so each call yields a new repository, and whether the service is
    // shared depends on the provider's own scope.
    return newInstance(apiProvider.get());
  }

  public static MobileAccessRepository_Factory create(
      Provider<MobileAccessService> apiProvider) {
    return new MobileAccessRepository_Factory(apiProvider);
  }

  public static MobileAccessRepository newInstance(MobileAccessService api) {
    return new MobileAccessRepository(api);
  }
}
