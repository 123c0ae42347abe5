/*
 * Creates a FloorPlansService whenever Dagger asks for one. get() resolves the Retrofit dependency
 * lazily through its provider and passes it to the module's provideFloorPlansService. The factory
 * stores only the module and the provider and does no caching of its own.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansService;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideFloorPlansServiceFactory implements Factory<FloorPlansService> {
  private final ApplicationModule module;

  // Held as a Provider rather than a Retrofit, so the dependency is resolved at get() time, not
  // when the factory is built.
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideFloorPlansServiceFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FloorPlansService get() {
    return provideFloorPlansService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideFloorPlansServiceFactory create(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideFloorPlansServiceFactory(module, retrofitProvider);
  }

  public static FloorPlansService provideFloorPlansService(ApplicationModule instance,
      Retrofit retrofit) {
    // Rejects a null result from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFloorPlansService(retrofit));
  }
}
