/*
 * Produces the OkHttpClient.Builder that the OkHttpClient factory in this package consumes, and
 * through it the Retrofit factory and every service factory. Each get() obtains a logging
 * interceptor and an Android Context from their providers and passes both to
 * ApplicationModule.provideOkHttpClientBuilder. How the interceptor and context are applied to the
 * builder is decided by the module.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The qualifier metadata records ApplicationContext as the qualifier this binding involves. The
 * Context it receives is the one bound under that qualifier, not any other Context in the graph.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final ApplicationModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  // This field is held as a Provider, so the Context is looked up only when a builder is actually
  // requested.
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideOkHttpClientBuilderFactory(ApplicationModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Java evaluates arguments left to right, so the interceptor provider is resolved before the
    // context provider. Both are fetched again on every call.
    return provideOkHttpClientBuilder(module, httpLoggingInterceptorProvider.get(), contextProvider.get());
  }

  public static ApplicationModule_ProvideOkHttpClientBuilderFactory create(
      ApplicationModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideOkHttpClientBuilderFactory(module, httpLoggingInterceptorProvider, contextProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(ApplicationModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor, Context context) {
    // A null builder from the module throws here, which keeps later OkHttpClient construction from
    // receiving null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientBuilder(httpLoggingInterceptor, context));
  }
}
