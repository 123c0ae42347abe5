/*
 * Derives a DateFormats value from the app's CbreConfig. get() asks its provider for the config
 * and passes it to ApplicationModule.provideDateFormats. The call runs through a static helper
 * that refuses a null result.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.data.model.response.DateFormats;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideDateFormatsFactory implements Factory<DateFormats> {
  private final ApplicationModule module;

  /**
   * Kept as a Provider, so the config is fetched when DateFormats is requested and not when this
   * factory is built.
   */
  private final Provider<CbreConfig> cbreConfigProvider;

  public ApplicationModule_ProvideDateFormatsFactory(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    this.module = module;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public DateFormats get() {
    // The config is resolved and the module method runs again on every call, since nothing is
    // cached here.
    return provideDateFormats(module, cbreConfigProvider.get());
  }

  public static ApplicationModule_ProvideDateFormatsFactory create(ApplicationModule module,
      Provider<CbreConfig> cbreConfigProvider) {
    return new ApplicationModule_ProvideDateFormatsFactory(module, cbreConfigProvider);
  }

  public static DateFormats provideDateFormats(ApplicationModule instance, CbreConfig cbreConfig) {
    // A null DateFormats from the module triggers a NullPointerException here, so the value
    // injected downstream is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideDateFormats(cbreConfig));
  }
}
