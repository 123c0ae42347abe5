/*
 * Builds EventDetailsViewModel instances for Dagger from five dependency providers. The
 * constructor, or create, only stores the providers and does not resolve them. Each get call asks
 * every provider for a value and passes the results to newInstance, which calls the view model
 * constructor directly. Nothing is cached here, so every get returns a new view model.
 */
package com.dalteza.fusionapplication.feature.events.details;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.feature.events.EventsRepository;
import com.dalteza.fusionapplication.feature.payment.AdhocOrderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventDetailsViewModel_Factory implements Factory<EventDetailsViewModel> {
  /**
   * Providers are held unresolved, so dependencies are obtained only when get runs, once per call.
   */
  private final Provider<AdhocOrderRepository> adhocOrderRepositoryProvider;

  private final Provider<BuildingDataModel> buildingProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<ThemeModel> themeModelProvider;

  public EventDetailsViewModel_Factory(Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<BuildingDataModel> buildingProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<ThemeModel> themeModelProvider) {
    this.adhocOrderRepositoryProvider = adhocOrderRepositoryProvider;
    this.buildingProvider = buildingProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.themeModelProvider = themeModelProvider;
  }

  @Override
  public EventDetailsViewModel get() {
    // The providers are queried in constructor-parameter order: order repository, building, events
    // repository, resources, then theme. If EventDetailsViewModel's constructor changes, this
    // call, newInstance and create must change to match.
    return newInstance(adhocOrderRepositoryProvider.get(), buildingProvider.get(), eventsRepositoryProvider.get(), resourcesProvider.get(), themeModelProvider.get());
  }

  /**
   * Static creation entry point, equivalent to calling the constructor with the same five
   * providers.
   */
  public static EventDetailsViewModel_Factory create(
      Provider<AdhocOrderRepository> adhocOrderRepositoryProvider,
      Provider<BuildingDataModel> buildingProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<ThemeModel> themeModelProvider) {
    return new EventDetailsViewModel_Factory(adhocOrderRepositoryProvider, buildingProvider, eventsRepositoryProvider, resourcesProvider, themeModelProvider);
  }

  /**
   * Lets callers that already hold resolved values build the view model without going through
   * providers.
   */
  public static EventDetailsViewModel newInstance(AdhocOrderRepository adhocOrderRepository,
      BuildingDataModel building, EventsRepository eventsRepository,
      ResourceProvider resourcesProvider, ThemeModel themeModel) {
    return new EventDetailsViewModel(adhocOrderRepository, building, eventsRepository, resourcesProvider, themeModel);
  }
}
