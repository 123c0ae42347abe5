/*
 * Yields ConciergeScanService objects. On each get() it resolves a Retrofit object and calls
 * ApplicationModule.provideConciergeScanService with it. The call goes through the static helper,
 * which also enforces a non-null result.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.scanservice.concierge.ConciergeScanService;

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
public final class ApplicationModule_ProvideConciergeScanServiceFactory implements Factory<ConciergeScanService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideConciergeScanServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConciergeScanService get() {
    // The Retrofit dependency is resolved before the module call, so any failure inside the
    // provider surfaces first.
    return provideConciergeScanService(module, retrofitProvider.get());
  }

  /**
   * Just wraps the constructor. Nothing is resolved until get() runs, so a null module or provider
   * goes unnoticed until then.
   */
  public static ApplicationModule_ProvideConciergeScanServiceFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideConciergeScanServiceFactory(module, retrofitProvider);
  }

  public static ConciergeScanService provideConciergeScanService(ApplicationModule instance,
      Retrofit retrofit) {
    // Rejects a null module result with a NullPointerException and returns any other value
    // unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideConciergeScanService(retrofit));
  }
}
