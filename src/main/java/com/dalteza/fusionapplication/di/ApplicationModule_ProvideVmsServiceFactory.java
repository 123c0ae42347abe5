/*
 * Builds a VmsService from a Retrofit instance with the module's provideVmsService method, and its
 * metadata records the HostApis qualifier. The factory holds only the module and a Retrofit
 * provider, and it keeps no service between calls.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.vms.VmsService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides instance of {@link VmsService}.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideVmsServiceFactory implements Factory<VmsService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideVmsServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VmsService get() {
    // Each get call resolves a Retrofit from the provider and calls the module again.
    return provideVmsService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideVmsServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideVmsServiceFactory(module, retrofitProvider);
  }

  public static VmsService provideVmsService(ApplicationModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVmsService(retrofit));
  }
}
