/*
 * Builds CheckoutViewModel instances for Dagger from six providers: spaces and payment
 * repositories, a shared-preferences wrapper, a resource provider, date formats and a building
 * model. The constructor stores the providers. get() asks each one once, in constructor order, and
 * passes the results to newInstance, which calls the view model's constructor. create() and
 * newInstance are static alternatives for each half of that path: the first only wraps providers,
 * and the second needs the values already resolved.
 */
package com.dalteza.fusionapplication.feature.sharedspace.checkout;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.feature.payment.PaymentRepository;
import com.dalteza.fusionapplication.feature.sharedspace.SpacesRepository;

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
    "KotlinInternalInJava",
    "cast"
})
public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  // Providers are kept rather than their values, so each lookup happens when get() runs and not
  // when the factory is built.
  private final Provider<SpacesRepository> spacesRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<SharedPrefWrapper> sharedPrefsProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  public CheckoutViewModel_Factory(Provider<SpacesRepository> spacesRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefsProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider,
      Provider<BuildingDataModel> buildingProvider) {
    this.spacesRepositoryProvider = spacesRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.resourcesProvider = resourcesProvider;
    this.dateFormatsProvider = dateFormatsProvider;
    this.buildingProvider = buildingProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // All six parameter types differ, so reordering these arguments would fail to compile instead
    // of silently passing a value to the wrong parameter.
    return newInstance(spacesRepositoryProvider.get(), paymentRepositoryProvider.get(), sharedPrefsProvider.get(), resourcesProvider.get(), dateFormatsProvider.get(), buildingProvider.get());
  }

  public static CheckoutViewModel_Factory create(
      Provider<SpacesRepository> spacesRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefsProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider,
      Provider<BuildingDataModel> buildingProvider) {
    // Equivalent to the public constructor, with no caching; each call returns a new factory.
    return new CheckoutViewModel_Factory(spacesRepositoryProvider, paymentRepositoryProvider, sharedPrefsProvider, resourcesProvider, dateFormatsProvider, buildingProvider);
  }

  public static CheckoutViewModel newInstance(SpacesRepository spacesRepository,
      PaymentRepository paymentRepository, SharedPrefWrapper sharedPrefs,
      ResourceProvider resources, DateFormats dateFormats, BuildingDataModel building) {
    // Every call creates a fresh CheckoutViewModel, and no instance is cached here.
    return new CheckoutViewModel(spacesRepository, paymentRepository, sharedPrefs, resources, dateFormats, building);
  }
}
