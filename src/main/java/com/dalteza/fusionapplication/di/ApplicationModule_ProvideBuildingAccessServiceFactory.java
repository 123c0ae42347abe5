/*
 * Supplies QrDisplayService to Dagger through ApplicationModule.provideBuildingAccessService,
 * whose only input is a Retrofit instance. create stores the module and the Retrofit provider.
 * Each get reads that provider and routes the value through the static
 * provideBuildingAccessService, which calls the module and null-checks the service it returns.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.qrdisplay.QrDisplayService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Records the HostApis qualifier involved in this binding, the same one used by the other host
 * service factories.
 */
@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideBuildingAccessServiceFactory implements Factory<QrDisplayService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideBuildingAccessServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public QrDisplayService get() {
    // Every call reads the provider and calls the module again; this factory caches nothing.
    return provideBuildingAccessService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideBuildingAccessServiceFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideBuildingAccessServiceFactory(module, retrofitProvider);
  }

  public static QrDisplayService provideBuildingAccessService(ApplicationModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException on a null service, so get never returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildingAccessService(retrofit));
  }
}
