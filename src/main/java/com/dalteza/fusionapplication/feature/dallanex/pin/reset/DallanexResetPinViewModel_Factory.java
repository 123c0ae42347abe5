/*
 * Creates DallanexResetPinViewModel from a DallanexRepository and a SharedPrefWrapper, in the same
 * shape as the OTP entry factory. create only stores the providers. get resolves both and calls
 * newInstance, which invokes the view model constructor, so any change to that constructor's
 * parameters must be mirrored here.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.reset;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.feature.dallanex.DallanexRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DallanexResetPinViewModel_Factory implements Factory<DallanexResetPinViewModel> {
  private final Provider<DallanexRepository> repositoryProvider;

  /**
   * Read on every get; this factory keeps no wrapper instance of its own.
   */
  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  public DallanexResetPinViewModel_Factory(Provider<DallanexRepository> repositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  @Override
  public DallanexResetPinViewModel get() {
    // Providers are resolved per call. An unscoped DallanexRepository is therefore not shared with
    // the OTP entry view model.
    return newInstance(repositoryProvider.get(), sharedPrefWrapperProvider.get());
  }

  public static DallanexResetPinViewModel_Factory create(
      Provider<DallanexRepository> repositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider) {
    return new DallanexResetPinViewModel_Factory(repositoryProvider, sharedPrefWrapperProvider);
  }

  /**
   * Can be called without providers, for example to build the view model from dependencies created
   * by hand.
   */
  public static DallanexResetPinViewModel newInstance(DallanexRepository repository,
      SharedPrefWrapper sharedPrefWrapper) {
    return new DallanexResetPinViewModel(repository, sharedPrefWrapper);
  }
}
