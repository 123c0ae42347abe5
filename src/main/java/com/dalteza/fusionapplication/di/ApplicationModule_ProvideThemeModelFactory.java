/*
 * Derives a ThemeModel from a CbreConfig through the module's provideThemeModel method. The
 * qualifier metadata is empty, so neither the ThemeModel nor its config input uses a qualifier.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.data.model.ThemeModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Provides an instance of ThemeModel
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideThemeModelFactory implements Factory<ThemeModel> {
  private final ApplicationModule module;

  /**
   * Supplies the config the theme is built from. It is read again on each get call rather than
   * captured once when the factory is built.
   */
  private final Provider<CbreConfig> cbreConfigProvider;

  public ApplicationModule_ProvideThemeModelFactory(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    this.module = module;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public ThemeModel get() {
    return provideThemeModel(module, cbreConfigProvider.get());
  }

  public static ApplicationModule_ProvideThemeModelFactory create(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    return new ApplicationModule_ProvideThemeModelFactory(module, cbreConfigProvider);
  }

  public static ThemeModel provideThemeModel(ApplicationModule instance, CbreConfig cbreConfig) {
    // Unlike the user factory, this result is null-checked, so a module that returns null causes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideThemeModel(cbreConfig));
  }
}
