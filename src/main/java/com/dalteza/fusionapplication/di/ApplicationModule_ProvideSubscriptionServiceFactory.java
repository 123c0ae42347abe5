/*
 * Creates a SubscriptionService from a Retrofit instance through the module's
 * provideSubscriptionService method. The metadata records the HostApis qualifier rather than Sine,
 * so this binding is kept apart from the Sine Retrofit chain.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.subscription.SubscriptionService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides instance of {@link SubscriptionService}.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideSubscriptionServiceFactory implements Factory<SubscriptionService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideSubscriptionServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionService get() {
    // The provider is asked on every call and the module method runs each time, so this factory
    // keeps no instance of its own.
    return provideSubscriptionService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideSubscriptionServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideSubscriptionServiceFactory(module, retrofitProvider);
  }

  public static SubscriptionService provideSubscriptionService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null service from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionService(retrofit));
  }
}
