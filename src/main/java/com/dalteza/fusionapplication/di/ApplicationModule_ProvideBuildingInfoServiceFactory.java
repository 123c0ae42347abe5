/*
 * Produces BuildingInfoService instances. Each get() asks its provider for a Retrofit object and
 * passes it to ApplicationModule.provideBuildingInfoService through the static helper. The helper
 * also refuses a null result from the module.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoService;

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
public final class ApplicationModule_ProvideBuildingInfoServiceFactory implements Factory<BuildingInfoService> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideBuildingInfoServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BuildingInfoService get() {
    // No instance is kept between calls, so two get() calls invoke the module method twice.
    return provideBuildingInfoService(module, retrofitProvider.get());
  }

  /**
   * Neither create() nor the constructor checks its arguments. A null provider only fails later,
   * when get() dereferences it.
   */
  public static ApplicationModule_ProvideBuildingInfoServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideBuildingInfoServiceFactory(module, retrofitProvider);
  }

  public static BuildingInfoService provideBuildingInfoService(ApplicationModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException if the module yields null; otherwise returns the module's
    // object as is.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildingInfoService(retrofit));
  }
}
