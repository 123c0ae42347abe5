/*
 * Supplies a Retrofit instance to Dagger through ApplicationModule.provideBraxosRetrofit, which
 * takes a base URL string and an OkHttpClient. create stores the module and one provider for each
 * input. Each get reads the base URL provider first, then the client provider, and passes both to
 * the static provideBraxosRetrofit, which null-checks the module's result.
 */
package com.dalteza.fusionapplication.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Records the Braxos qualifier, which sets this Retrofit binding apart from the HostApis-qualified
 * one.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Braxos")
@DaggerGenerated
public final class ApplicationModule_ProvideBraxosRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public ApplicationModule_ProvideBraxosRetrofitFactory(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read again on every call; no Retrofit is cached in this class.
    return provideBraxosRetrofit(module, baseUrlProvider.get(), httpClientProvider.get());
  }

  public static ApplicationModule_ProvideBraxosRetrofitFactory create(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
    return new ApplicationModule_ProvideBraxosRetrofitFactory(module, baseUrlProvider, httpClientProvider);
  }

  public static Retrofit provideBraxosRetrofit(ApplicationModule instance, String baseUrl,
      OkHttpClient httpClient) {
    // A null Retrofit from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosRetrofit(baseUrl, httpClient));
  }
}
