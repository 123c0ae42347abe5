/*
 * Builds ResourceProvider from an Android Context by calling
 * ApplicationModule.provideResourceProvider. Unlike the service factories in this package it needs
 * no Retrofit, only the Context supplied through its provider. It shares the ApplicationContext
 * qualifier recorded by the OkHttpClient builder factory.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.common.base.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The recorded qualifier ties the Context argument to the binding registered under
 * ApplicationContext.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  private final ApplicationModule module;

  // The Context is held as a Provider and is read on each get(), not captured at construction.
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideResourceProviderFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    // The factory does not check the Context for null. Only the ResourceProvider returned by the
    // module is checked.
    return provideResourceProvider(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideResourceProviderFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideResourceProviderFactory(module, contextProvider);
  }

  public static ResourceProvider provideResourceProvider(ApplicationModule instance,
      Context context) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceProvider(context));
  }
}
