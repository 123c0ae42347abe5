/*
 * Builds an ExceptionHandlingInterceptor from two dependencies, a Gson instance and a Context,
 * each drawn from its own provider. get() resolves both, then calls
 * ApplicationModule.provideExceptionHandlingInterceptor through a static helper that rejects a
 * null result. Nothing is stored between calls, so every get() repeats both lookups and the module
 * call.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.data.ExceptionHandlingInterceptor;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier recorded here marks the Context dependency as the
 * application-level context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApplicationModule_ProvideExceptionHandlingInterceptorFactory implements Factory<ExceptionHandlingInterceptor> {
  private final ApplicationModule module;

  /**
   * Both dependencies are held as Providers, so neither is resolved before get() is called.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideExceptionHandlingInterceptorFactory(ApplicationModule module,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExceptionHandlingInterceptor get() {
    // Java evaluates arguments left to right, so the Gson provider is queried before the Context
    // provider; a failure in the Gson provider stops the Context lookup.
    return provideExceptionHandlingInterceptor(module, gsonProvider.get(), contextProvider.get());
  }

  public static ApplicationModule_ProvideExceptionHandlingInterceptorFactory create(
      ApplicationModule module, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    // Stores all three arguments without checking them; a null provider only fails when get()
    // dereferences it.
    return new ApplicationModule_ProvideExceptionHandlingInterceptorFactory(module, gsonProvider, contextProvider);
  }

  public static ExceptionHandlingInterceptor provideExceptionHandlingInterceptor(
      ApplicationModule instance, Gson gson, Context context) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
    // callers never receive a null interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideExceptionHandlingInterceptor(gson, context));
  }
}
