/*
 * Builds the Retrofit client under the Sine qualifier from a base URL String and an OkHttpClient,
 * and leaves the construction to the module's provideSineRetrofit method. Both inputs come through
 * providers and are resolved on each get call, URL first.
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
 * Provides a configured {@link Retrofit} client for talking to the Sine API.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Sine")
@DaggerGenerated
public final class ApplicationModule_ProvideSineRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  /**
   * Because this is a plain String, it relies on the qualifier, recorded here as Sine, to be told
   * apart from other String bindings.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public ApplicationModule_ProvideSineRetrofitFactory(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideSineRetrofit(module, baseUrlProvider.get(), httpClientProvider.get());
  }

  public static ApplicationModule_ProvideSineRetrofitFactory create(ApplicationModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
    return new ApplicationModule_ProvideSineRetrofitFactory(module, baseUrlProvider, httpClientProvider);
  }

  public static Retrofit provideSineRetrofit(ApplicationModule instance, String baseUrl,
      OkHttpClient httpClient) {
    // If the module returns no Retrofit, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSineRetrofit(baseUrl, httpClient));
  }
}
