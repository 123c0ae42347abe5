/*
 * Builds OpenpathManager from a MobileAccessServiceManager rather than from Retrofit, so it does
 * not depend on the HTTP chain that the other factories in this package share. Each get() fetches
 * the manager dependency from its provider and passes it to
 * ApplicationModule.provideOpenpathManager. The result is checked for null before it is returned.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;
import com.dalteza.fusionapplication.feature.openpath.OpenpathManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Both metadata annotations are empty, so the binding has no scope and no qualifier. Any
 * unqualified request for OpenpathManager resolves here.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideOpenpathManagerFactory implements Factory<OpenpathManager> {
  private final ApplicationModule module;

  // The dependency is held as a Provider, so it is not created until get() runs, and it is
  // requested again on each call.
  private final Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider;

  public ApplicationModule_ProvideOpenpathManagerFactory(ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    this.module = module;
    this.mobileAccessServiceManagerProvider = mobileAccessServiceManagerProvider;
  }

  @Override
  public OpenpathManager get() {
    // The factory does not check for a null MobileAccessServiceManager. Only the returned
    // OpenpathManager is checked.
    return provideOpenpathManager(module, mobileAccessServiceManagerProvider.get());
  }

  public static ApplicationModule_ProvideOpenpathManagerFactory create(ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    return new ApplicationModule_ProvideOpenpathManagerFactory(module, mobileAccessServiceManagerProvider);
  }

  public static OpenpathManager provideOpenpathManager(ApplicationModule instance,
      MobileAccessServiceManager mobileAccessServiceManager) {
    // If the module returns null, injection stops here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenpathManager(mobileAccessServiceManager));
  }
}
