/*
 * Supplies EventsService instances by resolving a Retrofit object and passing it to
 * ApplicationModule.provideEventsService. get() handles the lookup, and the static helper performs
 * the module call and its null check.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.events.EventsService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideEventsServiceFactory implements Factory<EventsService> {
  private final ApplicationModule module;

  /**
   * Resolved on demand: the provider is asked for Retrofit only when get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideEventsServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventsService get() {
    // No caching happens here, so repeated calls repeat both the lookup and the module call.
    return provideEventsService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideEventsServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideEventsServiceFactory(module, retrofitProvider);
  }

  public static EventsService provideEventsService(ApplicationModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventsService(retrofit));
  }
}
