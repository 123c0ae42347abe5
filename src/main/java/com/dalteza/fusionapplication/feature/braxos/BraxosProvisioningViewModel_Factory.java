/*
 * Builds BraxosProvisioningViewModel instances for Dagger from two providers, a SharedPrefWrapper
 * and a BraxosRepository. The component obtains this factory through create. Each later get
 * resolves both providers and passes the results to newInstance, which calls the view model
 * constructor in that argument order.
 */
package com.dalteza.fusionapplication.feature.braxos;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;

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
public final class BraxosProvisioningViewModel_Factory implements Factory<BraxosProvisioningViewModel> {
  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<BraxosRepository> repositoryProvider;

  public BraxosProvisioningViewModel_Factory(
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<BraxosRepository> repositoryProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BraxosProvisioningViewModel get() {
    // Both providers are resolved again on every call and nothing is cached here, so whether two
    // view models share a wrapper or repository depends only on how those bindings are scoped.
    return newInstance(sharedPrefWrapperProvider.get(), repositoryProvider.get());
  }

  public static BraxosProvisioningViewModel_Factory create(
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<BraxosRepository> repositoryProvider) {
    return new BraxosProvisioningViewModel_Factory(sharedPrefWrapperProvider, repositoryProvider);
  }

  // Static path that builds the view model from dependencies that are already resolved, without
  // going through providers.
  public static BraxosProvisioningViewModel newInstance(SharedPrefWrapper sharedPrefWrapper,
      BraxosRepository repository) {
    return new BraxosProvisioningViewModel(sharedPrefWrapper, repository);
  }
}
