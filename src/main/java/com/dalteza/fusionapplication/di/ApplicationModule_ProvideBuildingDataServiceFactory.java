/*
 * Builds BuildingDataService instances by resolving a Retrofit object and passing it to
 * ApplicationModule.provideBuildingDataService. get() resolves the dependency, and the static
 * helper performs the module call and its null check. create() and the constructor only store the
 * module and the provider.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.data.repository.BuildingDataService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.dalteza.fusionapplication.di.HostApis")
@DaggerGenerated
public final class ApplicationModule_ProvideBuildingDataServiceFactory implements Factory<BuildingDataService> {
  private final ApplicationModule module;

  /**
   * Held as a Provider, so the Retrofit object is looked up at each get() and not when the factory
   * is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideBuildingDataServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BuildingDataService get() {
    return provideBuildingDataService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideBuildingDataServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideBuildingDataServiceFactory(module, retrofitProvider);
  }

  public static BuildingDataService provideBuildingDataService(ApplicationModule instance,
      Retrofit retrofit) {
    // A null return from the module method fails right here with a NullPointerException and never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildingDataService(retrofit));
  }
}
