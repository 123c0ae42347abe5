/*
 * Produces an OkHttpClient by handing an OkHttpClient.Builder and a CbreConfig to the module's
 * provideSineOkHttpClient method, and its metadata records the Sine qualifier. On each get call,
 * both providers are resolved in argument order, builder first and then config, before the module
 * method runs.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.CbreConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Provides a configured {@link OkHttpClient} for the Sine Retrofit client.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.Sine")
@DaggerGenerated
public final class ApplicationModule_ProvideSineOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  /**
   * Yields the builder that the module method configures. Whether it is a fresh builder or a
   * shared one depends on that binding, not on this factory.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public ApplicationModule_ProvideSineOkHttpClientFactory(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider, Provider<CbreConfig> cbreConfigProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideSineOkHttpClient(module, builderProvider.get(), cbreConfigProvider.get());
  }

  public static ApplicationModule_ProvideSineOkHttpClientFactory create(ApplicationModule module,
      Provider<OkHttpClient.Builder> builderProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new ApplicationModule_ProvideSineOkHttpClientFactory(module, builderProvider, cbreConfigProvider);
  }

  public static OkHttpClient provideSineOkHttpClient(ApplicationModule instance,
      OkHttpClient.Builder builder, CbreConfig cbreConfig) {
    // The module's client is checked with checkNotNullFromProvides, which throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.provideSineOkHttpClient(builder, cbreConfig));
  }
}
