/*
 * Builds ManageCardsViewModel instances for the dependency graph from three providers: resources,
 * shared preferences and the payment repository. The graph calls create once with the providers.
 * Each get call then resolves all three and passes them to newInstance, which forwards them to the
 * view model constructor in the same order.
 */
package com.dalteza.fusionapplication.feature.payment.managecards;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.feature.payment.PaymentRepository;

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
public final class ManageCardsViewModel_Factory implements Factory<ManageCardsViewModel> {
  // The three provider fields are set once in the constructor and read only in get, so one factory
  // can serve any number of view model creations.
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<SharedPrefWrapper> sharedPreferencesProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public ManageCardsViewModel_Factory(Provider<ResourceProvider> resourcesProvider,
      Provider<SharedPrefWrapper> sharedPreferencesProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public ManageCardsViewModel get() {
    // Argument order matters: resources, then shared preferences, then repository, matching both
    // newInstance and the constructor.
    return newInstance(resourcesProvider.get(), sharedPreferencesProvider.get(), paymentRepositoryProvider.get());
  }

  public static ManageCardsViewModel_Factory create(
      Provider<ResourceProvider> resourcesProvider,
      Provider<SharedPrefWrapper> sharedPreferencesProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new ManageCardsViewModel_Factory(resourcesProvider, sharedPreferencesProvider, paymentRepositoryProvider);
  }

  // Takes already resolved objects, so a view model can be built directly without going through
  // any providers.
  public static ManageCardsViewModel newInstance(ResourceProvider resourcesProvider,
      SharedPrefWrapper sharedPreferencesProvider, PaymentRepository paymentRepositoryProvider) {
    return new ManageCardsViewModel(resourcesProvider, sharedPreferencesProvider, paymentRepositoryProvider);
  }
}
