/*
 * Builds ClientViewModel instances from a registration repository provider and a config provider.
 */
package com.dalteza.fusionapplication.feature.registration.client;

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
public final class ClientViewModel_Factory implements Factory<ClientViewModel> {
  private final Provider<RegistrationRepository> repositoryProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public ClientViewModel_Factory(Provider<RegistrationRepository> repositoryProvider,
      Provider<CbreConfig> cbreConfigProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public ClientViewModel get() {
    // Asks both providers on every call and builds a new view model from their results.
    return newInstance(repositoryProvider.get(), cbreConfigProvider.get());
  }

  // Only wraps the given providers; nothing is resolved until get is called.
  public static ClientViewModel_Factory create(
      Provider<RegistrationRepository> repositoryProvider,
      Provider<CbreConfig> cbreConfigProvider) {
    return new ClientViewModel_Factory(repositoryProvider, cbreConfigProvider);
  }

  // Builds the view model directly from ready instances without going through any provider.
  public static ClientViewModel newInstance(RegistrationRepository repository,
      CbreConfig cbreConfig) {
    return new ClientViewModel(repository, cbreConfig);
  }
}
