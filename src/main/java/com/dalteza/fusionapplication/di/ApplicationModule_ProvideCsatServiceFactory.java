/*
 * Builds CsatService instances. It takes a Retrofit object from its provider and passes it to
 * ApplicationModule.provideCsatService through the static helper. The helper rejects a null
 * return.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.csat.CsatService;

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
public final class ApplicationModule_ProvideCsatServiceFactory implements Factory<CsatService> {
  private final ApplicationModule module;

  /**
   * Resolved lazily: the Retrofit object is requested only inside get().
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideCsatServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CsatService get() {
    // Creates through the module again on every call; the factory keeps no instance.
    return provideCsatService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideCsatServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideCsatServiceFactory(module, retrofitProvider);
  }

  public static CsatService provideCsatService(ApplicationModule instance, Retrofit retrofit) {
    // Returns the module's service, or throws a NullPointerException if the module returned null.
    return Preconditions.checkNotNullFromProvides(instance.provideCsatService(retrofit));
  }
}
