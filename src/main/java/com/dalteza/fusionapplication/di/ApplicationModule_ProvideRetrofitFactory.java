/*
 * Builds the Retrofit that every service factory in this package hands to ApplicationModule. Each
 * get() takes an OkHttpClient from the client factory and a base URL String, then calls
 * ApplicationModule.provideRetrofit. The chain runs from the logging interceptor and context to
 * the builder, then the client, this Retrofit, and finally each service.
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
 * The HostApis qualifier metadata marks this binding as part of the HostApis-qualified group. With
 * empty scope metadata, the factory itself keeps no Retrofit.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  // The base URL comes from whichever String binding the graph resolves for this parameter. This
  // factory forwards it unchanged.
  private final Provider<String> bASE_URLProvider;

  public ApplicationModule_ProvideRetrofitFactory(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<String> bASE_URLProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.bASE_URLProvider = bASE_URLProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the URL. Both are fetched again on every call.
    return provideRetrofit(module, httpClientProvider.get(), bASE_URLProvider.get());
  }

  public static ApplicationModule_ProvideRetrofitFactory create(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<String> bASE_URLProvider) {
    return new ApplicationModule_ProvideRetrofitFactory(module, httpClientProvider, bASE_URLProvider);
  }

  public static Retrofit provideRetrofit(ApplicationModule instance, OkHttpClient httpClient,
      String BASE_URL) {
    // A null Retrofit from the module throws here instead of reaching the service factories.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(httpClient, BASE_URL));
  }
}
