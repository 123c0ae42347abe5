/*
 * Builds BraxosPinViewModel objects for Dagger. get reads a SharedPrefWrapper and a
 * BraxosRepository from the two providers held in fields and hands them to newInstance, which
 * calls the constructor. The static create and newInstance let other wiring code build the
 * factory, or the view model directly, without going through an instance.
 */
package com.dalteza.fusionapplication.feature.braxos.registration;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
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
public final class BraxosPinViewModel_Factory implements Factory<BraxosPinViewModel> {
  // Read on each get call, not once at construction.
  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<BraxosRepository> repositoryProvider;

  public BraxosPinViewModel_Factory(Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<BraxosRepository> repositoryProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BraxosPinViewModel get() {
    // Both providers are asked again on every call, and newInstance always uses new, so each call
    // yields a separate view model. The arguments must stay in the constructor's order.
    return newInstance(sharedPrefWrapperProvider.get(), repositoryProvider.get());
  }

  public static BraxosPinViewModel_Factory create(
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<BraxosRepository> repositoryProvider) {
    return new BraxosPinViewModel_Factory(sharedPrefWrapperProvider, repositoryProvider);
  }

  public static BraxosPinViewModel newInstance(SharedPrefWrapper sharedPrefWrapper,
      BraxosRepository repository) {
    return new BraxosPinViewModel(sharedPrefWrapper, repository);
  }
}
