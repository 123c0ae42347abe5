/*
 * Builds a DallanexService on demand for the Dagger graph. get() pulls a Retrofit from the
 * injected provider and hands it to the module's provideDallanexService, and the static helper
 * rejects a null result. Nothing is cached here, so each get() call reaches the module method
 * again.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.dallanex.DallanexService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies DallanexService using the HostApis-qualified Retrofit. The factory is unscoped and keeps
 * no state beyond its two constructor arguments.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideDallanexServiceFactory implements Factory<DallanexService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideDallanexServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DallanexService get() {
    // The provider is resolved first, so a failure while building the Retrofit surfaces before the
    // module method runs.
    return provideDallanexService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideDallanexServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideDallanexServiceFactory(module, retrofitProvider);
  }

  // Static, so a caller that already holds a resolved Retrofit can invoke the module method
  // without a factory instance.
  public static DallanexService provideDallanexService(ApplicationModule instance, Retrofit retrofit) {
    // Throws rather than returning a null DallanexService from the module.
    return Preconditions.checkNotNullFromProvides(instance.provideDallanexService(retrofit));
  }
}
