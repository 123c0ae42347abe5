/*
 * Supplies HidServiceHolder to the Dagger graph by fetching a MobileAccessServiceManager from its
 * provider and passing it to the module's provideHidServiceHolder. Unlike the Retrofit-based
 * factories beside it, this one uses no qualifier, as its empty qualifier metadata shows. It is
 * also unscoped, so every get() goes back to the module.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.hid.HidServiceHolder;
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideHidServiceHolderFactory implements Factory<HidServiceHolder> {
  private final ApplicationModule module;

  // The holder is built around whatever manager instance this provider yields; the factory adds no
  // sharing of its own.
  private final Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider;

  public ApplicationModule_ProvideHidServiceHolderFactory(ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    this.module = module;
    this.mobileAccessServiceManagerProvider = mobileAccessServiceManagerProvider;
  }

  @Override
  public HidServiceHolder get() {
    return provideHidServiceHolder(module, mobileAccessServiceManagerProvider.get());
  }

  public static ApplicationModule_ProvideHidServiceHolderFactory create(ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    return new ApplicationModule_ProvideHidServiceHolderFactory(module, mobileAccessServiceManagerProvider);
  }

  public static HidServiceHolder provideHidServiceHolder(ApplicationModule instance,
      MobileAccessServiceManager mobileAccessServiceManager) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHidServiceHolder(mobileAccessServiceManager));
  }
}
