/*
 * Supplies BuildingDataModel objects to the dependency graph. On each request it takes a
 * CbreConfig from its provider and passes it to ApplicationModule.provideBuildingDataModel. get()
 * resolves that dependency first, then hands off to the static helper, which makes the module call
 * and rejects a null result.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideBuildingDataModelFactory implements Factory<BuildingDataModel> {
  private final ApplicationModule module;

  private final Provider<CbreConfig> cbreConfigProvider;

  public ApplicationModule_ProvideBuildingDataModelFactory(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    this.module = module;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public BuildingDataModel get() {
    // Nothing is cached here, so every get() pulls a CbreConfig from the provider again and calls
    // the module method again.
    return provideBuildingDataModel(module, cbreConfigProvider.get());
  }

  public static ApplicationModule_ProvideBuildingDataModelFactory create(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    return new ApplicationModule_ProvideBuildingDataModelFactory(module, cbreConfigProvider);
  }

  public static BuildingDataModel provideBuildingDataModel(ApplicationModule instance,
      CbreConfig cbreConfig) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null;
    // otherwise the value passes through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildingDataModel(cbreConfig));
  }
}
