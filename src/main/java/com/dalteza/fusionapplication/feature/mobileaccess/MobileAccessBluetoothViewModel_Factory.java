/*
 * Supplies MobileAccessBluetoothViewModel instances to Dagger: get goes through newInstance, which
 * calls the no-argument constructor, and create hands out one shared factory.
 */
package com.dalteza.fusionapplication.feature.mobileaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MobileAccessBluetoothViewModel_Factory implements Factory<MobileAccessBluetoothViewModel> {
  @Override
  public MobileAccessBluetoothViewModel get() {
    return newInstance();
  }

  /**
   * Returns the same stateless factory on every call; the holder class defers building it until
   * first use.
   */
  public static MobileAccessBluetoothViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MobileAccessBluetoothViewModel newInstance() {
    return new MobileAccessBluetoothViewModel();
  }

  private abstract static class InstanceHolder {
    private static final MobileAccessBluetoothViewModel_Factory INSTANCE = new MobileAccessBluetoothViewModel_Factory();
  }
}
