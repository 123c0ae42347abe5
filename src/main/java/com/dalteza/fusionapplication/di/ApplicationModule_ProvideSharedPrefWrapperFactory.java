/*
 * Builds a SharedPrefWrapper for Dagger by passing a Context to the module's
 * provideSharedPrefWrapper method. Component code may call create and then get, or call the static
 * method directly with a Context it already holds. Nothing is cached, so each get call runs the
 * module method again.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Provides an instance of SharedPrefWrapper
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ApplicationModule_ProvideSharedPrefWrapperFactory implements Factory<SharedPrefWrapper> {
  private final ApplicationModule module;

  /**
   * Supplies the Context argument, which the qualifier metadata marks as the ApplicationContext
   * binding rather than any Context.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPrefWrapperFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefWrapper get() {
    return provideSharedPrefWrapper(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSharedPrefWrapperFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPrefWrapperFactory(module, contextProvider);
  }

  public static SharedPrefWrapper provideSharedPrefWrapper(ApplicationModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing wrapper fails at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefWrapper(context));
  }
}
