/*
 * Assembles the OkHttpClient that the Retrofit factory in this package uses. Each get() takes a
 * Builder from the builder factory and an ExceptionHandlingInterceptor, and passes them to
 * ApplicationModule.provideOkHttpClient. The way they are combined lives in that module method.
 * Data flows interceptor and context into the builder, builder into this client, and this client
 * into Retrofit.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.ExceptionHandlingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The binding is unscoped, so this factory caches no client. Sharing one OkHttpClient, and with it
 * one connection pool, depends on the component's wrapping of this factory.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  // The interceptor arrives from its own binding. This class only forwards it and never inspects
  // or configures it.
  private final Provider<ExceptionHandlingInterceptor> exceptionHandlingInterceptorProvider;

  public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<ExceptionHandlingInterceptor> exceptionHandlingInterceptorProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.exceptionHandlingInterceptorProvider = exceptionHandlingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is obtained before the interceptor. This factory keeps no builder of its own;
    // whatever the builder provider returns goes straight to the module.
    return provideOkHttpClient(module, builderProvider.get(), exceptionHandlingInterceptorProvider.get());
  }

  public static ApplicationModule_ProvideOkHttpClientFactory create(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<ExceptionHandlingInterceptor> exceptionHandlingInterceptorProvider) {
    return new ApplicationModule_ProvideOkHttpClientFactory(module, builderProvider, exceptionHandlingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(ApplicationModule instance,
      OkHttpClient.Builder builder, ExceptionHandlingInterceptor exceptionHandlingInterceptor) {
    // The module's result must be non-null, or this call throws instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(builder, exceptionHandlingInterceptor));
  }
}
