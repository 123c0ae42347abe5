/*
 * Gets a UserModel from a CbreConfig through the module's provideUser method. It is the only
 * factory in this package that does not wrap the module result in checkNotNullFromProvides.
 * Because of that, a null result reaches callers of get and of the static provideUser, and they
 * must handle it.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.data.model.UserModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

/**
 * Provides the user model; may return null.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideUserFactory implements Factory<UserModel> {
  private final ApplicationModule module;

  private final Provider<CbreConfig> cbreConfigProvider;

  public ApplicationModule_ProvideUserFactory(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    this.module = module;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  @Nullable
  public UserModel get() {
    // The Nullable annotation here matches the static method, so a null from the module passes
    // straight through to the injection site.
    return provideUser(module, cbreConfigProvider.get());
  }

  public static ApplicationModule_ProvideUserFactory create(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    return new ApplicationModule_ProvideUserFactory(module, cbreConfigProvider);
  }

  @Nullable
  public static UserModel provideUser(ApplicationModule instance, CbreConfig cbreConfig) {
    return instance.provideUser(cbreConfig);
  }
}
