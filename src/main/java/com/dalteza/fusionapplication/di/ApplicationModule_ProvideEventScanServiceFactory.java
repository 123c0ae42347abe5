/*
 * Produces EventScanService instances. get() fetches a Retrofit object from its provider and
 * passes it to ApplicationModule.provideEventScanService through the static helper. The helper
 * rejects a null return.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.scanservice.event.EventScanService;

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
public final class ApplicationModule_ProvideEventScanServiceFactory implements Factory<EventScanService> {
  private final ApplicationModule module;

  /**
   * A Provider, so Retrofit is looked up inside get() and not at construction time.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideEventScanServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventScanService get() {
    // Each call invokes the module again; the factory keeps no previous instance.
    return provideEventScanService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideEventScanServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideEventScanServiceFactory(module, retrofitProvider);
  }

  public static EventScanService provideEventScanService(ApplicationModule instance,
      Retrofit retrofit) {
    // Turns a null module result into a NullPointerException; any other value passes through
    // unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideEventScanService(retrofit));
  }
}
