/*
 * Builds an UploadService from a Retrofit instance with the module's provideUploadService method,
 * and its metadata records the HostApis qualifier. Component code may call create and then get, or
 * call the static method directly when it already holds the Retrofit.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.customfields.UploadService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides instance of {@link UploadService}.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideUploadServiceFactory implements Factory<UploadService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideUploadServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadService get() {
    // Resolves a Retrofit and calls the module on each call; this factory adds no caching.
    return provideUploadService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideUploadServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideUploadServiceFactory(module, retrofitProvider);
  }

  public static UploadService provideUploadService(ApplicationModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUploadService(retrofit));
  }
}
