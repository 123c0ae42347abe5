/*
 * Builds MyBayRequestsViewModel from a loading-bay repository, a resource provider and a
 * DateFormats value. One provider is held per dependency, and get() draws a value from each and
 * passes the values to newInstance in constructor order. create() is the static entry point for
 * wiring the providers, and newInstance constructs the view model directly from values the caller
 * already has.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests;

import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.feature.loadingbay.LoadingBayRepository;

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
public final class MyBayRequestsViewModel_Factory implements Factory<MyBayRequestsViewModel> {
  // Holding providers defers resolution to each get() call, so every new view model receives
  // freshly resolved dependencies.
  private final Provider<LoadingBayRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<DateFormats> dateFormatsProvider;

  public MyBayRequestsViewModel_Factory(Provider<LoadingBayRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.dateFormatsProvider = dateFormatsProvider;
  }

  @Override
  public MyBayRequestsViewModel get() {
    // Providers are invoked left to right, so the repository comes first, then resources, then
    // dateFormats, matching the constructor's order.
    return newInstance(repositoryProvider.get(), resourcesProvider.get(), dateFormatsProvider.get());
  }

  public static MyBayRequestsViewModel_Factory create(
      Provider<LoadingBayRepository> repositoryProvider,
      Provider<ResourceProvider> resourcesProvider, Provider<DateFormats> dateFormatsProvider) {
    return new MyBayRequestsViewModel_Factory(repositoryProvider, resourcesProvider, dateFormatsProvider);
  }

  public static MyBayRequestsViewModel newInstance(LoadingBayRepository repository,
      ResourceProvider resources, DateFormats dateFormats) {
    return new MyBayRequestsViewModel(repository, resources, dateFormats);
  }
}
