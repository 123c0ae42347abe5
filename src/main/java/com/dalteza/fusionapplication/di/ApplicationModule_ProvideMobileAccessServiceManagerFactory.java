/*
 * Builds MobileAccessServiceManager from the application Context. get() fetches the Context from a
 * provider qualified with Hilt's ApplicationContext and hands it to the module's
 * provideMobileAccessServiceManager. The factories for the HID holder and the scan-for-doors data
 * store both take this manager as their input. The factory itself is unscoped and caches nothing.
 */
package com.dalteza.fusionapplication.di;

import android.content.Context;

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideMobileAccessServiceManagerFactory implements Factory<MobileAccessServiceManager> {
  private final ApplicationModule module;

  // Bound under ApplicationContext, so the manager receives the application-wide Context rather
  // than an activity's.
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideMobileAccessServiceManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MobileAccessServiceManager get() {
    return provideMobileAccessServiceManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideMobileAccessServiceManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideMobileAccessServiceManagerFactory(module, contextProvider);
  }

  public static MobileAccessServiceManager provideMobileAccessServiceManager(
      ApplicationModule instance, Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMobileAccessServiceManager(context));
  }
}
