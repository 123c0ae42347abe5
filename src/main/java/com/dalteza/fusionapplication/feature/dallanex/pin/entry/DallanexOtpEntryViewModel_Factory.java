/*
 * Creates DallanexOtpEntryViewModel from a DallanexRepository and a SharedPrefWrapper. create only
 * stores the two providers. get resolves both on every call and forwards them to newInstance.
 * newInstance can also build the view model directly from ready-made arguments, without providers.
 */
package com.dalteza.fusionapplication.feature.dallanex.pin.entry;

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
public final class DallanexOtpEntryViewModel_Factory implements Factory<DallanexOtpEntryViewModel> {
  /**
   * This factory never caches the repository; it is asked for one in every get call.
   */
  private final Provider<DallanexRepository> repositoryProvider;

  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  public DallanexOtpEntryViewModel_Factory(Provider<DallanexRepository> repositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  @Override
  public DallanexOtpEntryViewModel get() {
    // Both providers are resolved per call. An unscoped DallanexRepository is therefore rebuilt for
    // every view model created here.
    return newInstance(repositoryProvider.get(), sharedPrefWrapperProvider.get());
  }

  public static DallanexOtpEntryViewModel_Factory create(
      Provider<DallanexRepository> repositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider) {
    return new DallanexOtpEntryViewModel_Factory(repositoryProvider, sharedPrefWrapperProvider);
  }

  /**
   * The argument order must match the view model constructor: repository first, preferences
   * wrapper second.
   */
  public static DallanexOtpEntryViewModel newInstance(DallanexRepository repository,
      SharedPrefWrapper sharedPrefWrapper) {
    return new DallanexOtpEntryViewModel(repository, sharedPrefWrapper);
  }
}
