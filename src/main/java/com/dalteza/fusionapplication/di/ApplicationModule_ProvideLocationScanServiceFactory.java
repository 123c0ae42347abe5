/*
 * Creates LocationScanService for the Dagger graph. get() pulls a Retrofit from the
 * HostApis-qualified provider and forwards it to the module's provideLocationScanService. The
 * factory holds only the module and that provider and is unscoped, so repeated get() calls each
 * reach the module.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.scanservice.location.LocationScanService;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideLocationScanServiceFactory implements Factory<LocationScanService> {
  private final ApplicationModule module;

  // Resolved on each get() call, not at construction.
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideLocationScanServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocationScanService get() {
    return provideLocationScanService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideLocationScanServiceFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideLocationScanServiceFactory(module, retrofitProvider);
  }

  public static LocationScanService provideLocationScanService(ApplicationModule instance,
      Retrofit retrofit) {
    // Callable without a factory instance when a Retrofit is already in hand; a null module result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationScanService(retrofit));
  }
}
