/*
 * Provides a CbreConfig built from a Context. get() pulls the Context from its provider and passes
 * it to ApplicationModule.provideCbreConfig. The call goes through a static helper that rejects a
 * null result.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.common.base.CbreConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier recorded here marks the Context dependency as the
 * application-level context, not an activity context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApplicationModule_ProvideCbreConfigFactory implements Factory<CbreConfig> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideCbreConfigFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CbreConfig get() {
    // Each call resolves the Context again and builds the config again, because this factory
    // stores no result.
    return provideCbreConfig(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideCbreConfigFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideCbreConfigFactory(module, contextProvider);
  }

  public static CbreConfig provideCbreConfig(ApplicationModule instance, Context context) {
    // A null CbreConfig from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideCbreConfig(context));
  }
}
