/*
 * Yields a LendleaseService per request. get() takes a Retrofit from the provider bound under
 * HostApis and passes it to the module's provideLendLeaseService, null-checking the result on the
 * way out. The class keeps only its two constructor arguments, so it shares no state across calls.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.lendlease.LendleaseService;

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
public final class ApplicationModule_ProvideLendLeaseServiceFactory implements Factory<LendleaseService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideLendLeaseServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LendleaseService get() {
    // The Retrofit is fetched before the module method runs, on every call.
    return provideLendLeaseService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideLendLeaseServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideLendLeaseServiceFactory(module, retrofitProvider);
  }

  public static LendleaseService provideLendLeaseService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null returned by the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLendLeaseService(retrofit));
  }
}
