/*
 * Builds MobileAccessTroubleRegisteringViewModel instances for Dagger from three providers stored
 * at construction. The component calls create() once to wire in the providers. After that, get()
 * pulls a MobileAccessRepository, an OpenpathManager and a ResourceProvider and hands them to
 * newInstance, which calls the view model's constructor.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessRepository;
import com.dalteza.fusionapplication.feature.openpath.OpenpathManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MobileAccessTroubleRegisteringViewModel_Factory implements Factory<MobileAccessTroubleRegisteringViewModel> {
  private final Provider<MobileAccessRepository> repositoryProvider;

  private final Provider<OpenpathManager> openpathManagerProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public MobileAccessTroubleRegisteringViewModel_Factory(
      Provider<MobileAccessRepository> repositoryProvider,
      Provider<OpenpathManager> openpathManagerProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.openpathManagerProvider = openpathManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MobileAccessTroubleRegisteringViewModel get() {
    // Each call asks every provider afresh and builds a new view model. Whether dependencies are
    // shared depends on how those providers are scoped, not on this factory.
    return newInstance(repositoryProvider.get(), openpathManagerProvider.get(), resourcesProvider.get());
  }

  public static MobileAccessTroubleRegisteringViewModel_Factory create(
      Provider<MobileAccessRepository> repositoryProvider,
      Provider<OpenpathManager> openpathManagerProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new MobileAccessTroubleRegisteringViewModel_Factory(repositoryProvider, openpathManagerProvider, resourcesProvider);
  }

  /**
   * Arguments follow the constructor's order. A new constructor dependency needs a field, a
   * constructor parameter, a create() parameter and an argument in get() here.
   */
  public static MobileAccessTroubleRegisteringViewModel newInstance(
      MobileAccessRepository repository, OpenpathManager openpathManager,
      ResourceProvider resources) {
    return new MobileAccessTroubleRegisteringViewModel(repository, openpathManager, resources);
  }
}
