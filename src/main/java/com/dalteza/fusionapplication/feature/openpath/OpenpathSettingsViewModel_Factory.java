/*
 * Builds OpenpathSettingsViewModel objects from three providers: the Context qualified as the
 * application context, an OpenpathManager and a MobileAccessScanForDoorsDataStore. get() resolves
 * all three on every call and passes them to newInstance, so each call returns a new view model
 * and nothing is cached here. create only stores the providers. newInstance constructs the view
 * model directly when the dependencies are already available.
 */
package com.dalteza.fusionapplication.feature.openpath;

import android.content.Context;

import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OpenpathSettingsViewModel_Factory implements Factory<OpenpathSettingsViewModel> {
  /**
   * The Context provider is the application-context one named in the qualifier metadata above, not
   * an activity context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OpenpathManager> managerProvider;

  /**
   * The data store comes from a separate mobile-access feature package and is passed to the view
   * model unchanged.
   */
  private final Provider<MobileAccessScanForDoorsDataStore> mobileAccessScanForDoorsDataStoreProvider;

  public OpenpathSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<OpenpathManager> managerProvider,
      Provider<MobileAccessScanForDoorsDataStore> mobileAccessScanForDoorsDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.mobileAccessScanForDoorsDataStoreProvider = mobileAccessScanForDoorsDataStoreProvider;
  }

  @Override
  public OpenpathSettingsViewModel get() {
    return newInstance(contextProvider.get(), managerProvider.get(), mobileAccessScanForDoorsDataStoreProvider.get());
  }

  public static OpenpathSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OpenpathManager> managerProvider,
      Provider<MobileAccessScanForDoorsDataStore> mobileAccessScanForDoorsDataStoreProvider) {
    return new OpenpathSettingsViewModel_Factory(contextProvider, managerProvider, mobileAccessScanForDoorsDataStoreProvider);
  }

  public static OpenpathSettingsViewModel newInstance(Context context, OpenpathManager manager,
      MobileAccessScanForDoorsDataStore mobileAccessScanForDoorsDataStore) {
    return new OpenpathSettingsViewModel(context, manager, mobileAccessScanForDoorsDataStore);
  }
}
