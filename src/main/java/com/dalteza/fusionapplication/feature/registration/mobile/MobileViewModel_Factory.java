/*
 * Builds MobileViewModel instances for Dagger. The factory keeps one provider per constructor
 * argument. On each get call it takes a value from each provider and passes the pair to the
 * constructor through newInstance. create wraps two providers in a new factory, and newInstance
 * builds a view model directly from values that are already at hand.
 */
package com.dalteza.fusionapplication.feature.registration.mobile;

import com.dalteza.fusionapplication.common.base.CbreConfig;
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
public final class MobileViewModel_Factory implements Factory<MobileViewModel> {
  // Asked once per get call, so whether view models share a repository depends on how the
  // repository is bound.
  private final Provider<RegistrationRepository> repositoryProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public MobileViewModel_Factory(Provider<RegistrationRepository> repositoryProvider,
      Provider<CbreConfig> cbreConfigProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public MobileViewModel get() {
    // The repository is fetched before the config, matching the constructor's argument order.
    return newInstance(repositoryProvider.get(), cbreConfigProvider.get());
  }

  public static MobileViewModel_Factory create(Provider<RegistrationRepository> repositoryProvider,
      Provider<CbreConfig> cbreConfigProvider) {
    return new MobileViewModel_Factory(repositoryProvider, cbreConfigProvider);
  }

  public static MobileViewModel newInstance(RegistrationRepository repository,
      CbreConfig cbreConfig) {
    return new MobileViewModel(repository, cbreConfig);
  }
}
