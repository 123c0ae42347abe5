/*
 * Provides MobileAccessScanForDoorsDataStore by taking a MobileAccessServiceManager from its
 * provider and passing it to the module's provideMobileAccessScanForDoorsDataStore. It shares that
 * dependency type with the HID holder factory, and no qualifier is involved. Because it is
 * unscoped, it builds through the module on each get(). Whether two data stores see the same
 * manager therefore depends on how the manager binding is scoped.
 */
package com.dalteza.fusionapplication.di;

import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager;
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore;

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
public final class ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory implements Factory<MobileAccessScanForDoorsDataStore> {
  private final ApplicationModule module;

  // Resolved lazily inside get(), so no manager is requested until a data store is.
  private final Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider;

  public ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory(
      ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    this.module = module;
    this.mobileAccessServiceManagerProvider = mobileAccessServiceManagerProvider;
  }

  @Override
  public MobileAccessScanForDoorsDataStore get() {
    return provideMobileAccessScanForDoorsDataStore(module, mobileAccessServiceManagerProvider.get());
  }

  public static ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory create(
      ApplicationModule module,
      Provider<MobileAccessServiceManager> mobileAccessServiceManagerProvider) {
    return new ApplicationModule_ProvideMobileAccessScanForDoorsDataStoreFactory(module, mobileAccessServiceManagerProvider);
  }

  public static MobileAccessScanForDoorsDataStore provideMobileAccessScanForDoorsDataStore(
      ApplicationModule instance, MobileAccessServiceManager mobileAccessServiceManager) {
    // A null data store from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMobileAccessScanForDoorsDataStore(mobileAccessServiceManager));
  }
}
