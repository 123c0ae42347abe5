/*
 * Builds EventCheckoutViewModel instances for Dagger from seven providers: ad hoc orders, building
 * data, payments, the shared preferences wrapper, policies, events and resources. The constructor
 * and create() only store the providers. get() resolves each one in field order and passes the
 * results to newInstance, the single call site of the view model constructor. Each provider has a
 * distinct type, so if these lists and the view model constructor disagree, the mismatch surfaces
 * as a type error.
 */
package com.dalteza.fusionapplication.feature.events.checkout;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.events.EventsRepository;
import com.dalteza.fusionapplication.feature.legal.PolicyRepository;
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository;
import com.dalteza.fusionapplication.feature.payment.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventCheckoutViewModel_Factory implements Factory<EventCheckoutViewModel> {
  /**
   * Each provider field is set once at construction and read on every get(); none is resolved
   * ahead of time.
   */
  private final Provider<AdhocOrderRepository> adhocOrderRepositoryProvider;

  private final Provider<BuildingDataModel> buildingDataModelProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<SharedPrefWrapper> sharedPrefsProvider;

  private final Provider<PolicyRepository> policyRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  public EventCheckoutViewModel_Factory(
      Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefsProvider,
      Provider<PolicyRepository> policyRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.adhocOrderRepositoryProvider = adhocOrderRepositoryProvider;
    this.buildingDataModelProvider = buildingDataModelProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.policyRepositoryProvider = policyRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public EventCheckoutViewModel get() {
    // Arguments are evaluated left to right, so the ad hoc order repository is resolved first and
    // resources last. Each call yields a new view model, and sharing of dependencies is left to
    // their providers. If any provider throws, no view model is built and the values already
    // resolved are dropped.
    return newInstance(adhocOrderRepositoryProvider.get(), buildingDataModelProvider.get(), paymentRepositoryProvider.get(), sharedPrefsProvider.get(), policyRepositoryProvider.get(), eventsRepositoryProvider.get(), resourcesProvider.get());
  }

  /**
   * Static entry point for wiring the graph. It resolves nothing, so creating the factory does not
   * create any dependency.
   */
  public static EventCheckoutViewModel_Factory create(
      Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<BuildingDataModel> buildingDataModelProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPrefWrapper> sharedPrefsProvider,
      Provider<PolicyRepository> policyRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new EventCheckoutViewModel_Factory(adhocOrderRepositoryProvider, buildingDataModelProvider, paymentRepositoryProvider, sharedPrefsProvider, policyRepositoryProvider, eventsRepositoryProvider, resourcesProvider);
  }

  /**
   * Builds the view model straight from ready instances and skips the providers. get() delegates
   * here so the seven-argument constructor call lives in one place.
   */
  public static EventCheckoutViewModel newInstance(AdhocOrderRepository adhocOrderRepository,
      BuildingDataModel buildingDataModel, PaymentRepository paymentRepository,
      SharedPrefWrapper sharedPrefs, PolicyRepository policyRepository,
      EventsRepository eventsRepository, ResourceProvider resources) {
    return new EventCheckoutViewModel(adhocOrderRepository, buildingDataModel, paymentRepository, sharedPrefs, policyRepository, eventsRepository, resources);
  }
}
