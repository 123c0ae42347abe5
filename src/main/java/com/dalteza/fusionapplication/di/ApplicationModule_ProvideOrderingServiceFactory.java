/*
 * Supplies OrderingService for injection. Each get() takes a Retrofit from its provider and passes
 * it to ApplicationModule.provideOrderingService. The factory holds only the module and that
 * provider, with no other state, so repeated calls are independent.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.ordering.OrderingService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Without scope metadata, nothing in this class limits the graph to one OrderingService.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideOrderingServiceFactory implements Factory<OrderingService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideOrderingServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderingService get() {
    // Resolving Retrofit here, rather than in the constructor, avoids building the HTTP stack
    // until an ordering service is needed.
    return provideOrderingService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideOrderingServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideOrderingServiceFactory(module, retrofitProvider);
  }

  public static OrderingService provideOrderingService(ApplicationModule instance,
      Retrofit retrofit) {
    // The static helper lets the component call the module directly, with the same null check as
    // get().
    return Preconditions.checkNotNullFromProvides(instance.provideOrderingService(retrofit));
  }
}
