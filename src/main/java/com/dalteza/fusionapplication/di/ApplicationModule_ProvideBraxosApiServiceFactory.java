/*
 * Supplies BraxosApiService to Dagger by handing a Retrofit instance to
 * ApplicationModule.provideBraxosApiService. create stores the module and the Retrofit provider.
 * Each get fetches a Retrofit from that provider and passes it through the static
 * provideBraxosApiService, which null-checks the result before returning it.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.braxos.BraxosApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Records the Braxos qualifier, unlike the HostApis-qualified service factories in this package.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Braxos")
@DaggerGenerated
public final class ApplicationModule_ProvideBraxosApiServiceFactory implements Factory<BraxosApiService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideBraxosApiServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BraxosApiService get() {
    // No caching here: every call reads the provider and calls the module once more.
    return provideBraxosApiService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideBraxosApiServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideBraxosApiServiceFactory(module, retrofitProvider);
  }

  public static BraxosApiService provideBraxosApiService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null from the module method throws NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosApiService(retrofit));
  }
}
