/*
 * Supplies an OkHttpClient to Dagger through ApplicationModule.provideBraxosOkHttpClient, which
 * takes an OkHttpClient.Builder, a SharedPrefWrapper and a Gson. create stores the module and one
 * provider for each input. On every get, the three providers are read left to right (builder, then
 * sharedPrefWrapper, then gson), and their values go to the static provideBraxosOkHttpClient,
 * which calls the module and null-checks the client it returns.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Records the Braxos qualifier involved in this client binding.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Braxos")
@DaggerGenerated
public final class ApplicationModule_ProvideBraxosOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvideBraxosOkHttpClientFactory(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three providers are read again on each call, and this class keeps no built client
    // between calls.
    return provideBraxosOkHttpClient(module, builderProvider.get(), sharedPrefWrapperProvider.get(), gsonProvider.get());
  }

  public static ApplicationModule_ProvideBraxosOkHttpClientFactory create(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<SharedPrefWrapper> sharedPrefWrapperProvider, Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvideBraxosOkHttpClientFactory(module, builderProvider, sharedPrefWrapperProvider, gsonProvider);
  }

  public static OkHttpClient provideBraxosOkHttpClient(ApplicationModule instance,
      OkHttpClient.Builder builder, SharedPrefWrapper sharedPrefWrapper, Gson gson) {
    // checkNotNullFromProvides throws NullPointerException if the module returns a null client, so
    // get always returns a real instance or throws.
    return Preconditions.checkNotNullFromProvides(instance.provideBraxosOkHttpClient(builder, sharedPrefWrapper, gson));
  }
}
