/*
 * Builds BraxosProfileLinkingViewModel instances for Dagger from a CbreConfig provider and a
 * BraxosRepository provider. create stores both providers. Each get resolves them and passes the
 * results to newInstance, which calls the view model constructor with the config first and the
 * repository second.
 */
package com.dalteza.fusionapplication.feature.braxos.profilelinking;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.feature.braxos.BraxosRepository;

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
public final class BraxosProfileLinkingViewModel_Factory implements Factory<BraxosProfileLinkingViewModel> {
  private final Provider<CbreConfig> cbreConfigProvider;

  private final Provider<BraxosRepository> repositoryProvider;

  public BraxosProfileLinkingViewModel_Factory(Provider<CbreConfig> cbreConfigProvider,
      Provider<BraxosRepository> repositoryProvider) {
    this.cbreConfigProvider = cbreConfigProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BraxosProfileLinkingViewModel get() {
    // Both providers are resolved on every call with nothing cached, so sharing of the config or
    // repository across view models depends on their binding scopes.
    return newInstance(cbreConfigProvider.get(), repositoryProvider.get());
  }

  public static BraxosProfileLinkingViewModel_Factory create(
      Provider<CbreConfig> cbreConfigProvider, Provider<BraxosRepository> repositoryProvider) {
    return new BraxosProfileLinkingViewModel_Factory(cbreConfigProvider, repositoryProvider);
  }

  // Static path for building the view model from already resolved dependencies; parameter order
  // mirrors the constructor.
  public static BraxosProfileLinkingViewModel newInstance(CbreConfig cbreConfig,
      BraxosRepository repository) {
    return new BraxosProfileLinkingViewModel(cbreConfig, repository);
  }
}
