/*
 * Provides PollsService through ApplicationModule.providePollsService. Each get() passes in the
 * Retrofit currently returned by the provider. The factory keeps no instance, so repeated gets
 * call the module again each time.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.polls.PollsService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The binding is unscoped, so this class does not enforce a single PollsService.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvidePollsServiceFactory implements Factory<PollsService> {
  private final ApplicationModule module;

  // The Retrofit is held as a Provider rather than a value, so creating the factory does not
  // create Retrofit.
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvidePollsServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PollsService get() {
    // One Retrofit lookup and one module call happen per get(), in that order.
    return providePollsService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvidePollsServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvidePollsServiceFactory(module, retrofitProvider);
  }

  public static PollsService providePollsService(ApplicationModule instance, Retrofit retrofit) {
    // The non-null check turns a null module result into an exception at injection.
    return Preconditions.checkNotNullFromProvides(instance.providePollsService(retrofit));
  }
}
