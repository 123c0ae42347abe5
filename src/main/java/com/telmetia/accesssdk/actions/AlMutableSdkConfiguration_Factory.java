/*
 * Dagger factory whose get builds a new AlMutableSdkConfiguration on every call; create returns a
 * new factory.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.Factory;

public final class AlMutableSdkConfiguration_Factory implements Factory<AlMutableSdkConfiguration> {
  @Override public AlMutableSdkConfiguration get() {
    return new AlMutableSdkConfiguration();
  }

  public static AlMutableSdkConfiguration_Factory create() {
    return new AlMutableSdkConfiguration_Factory();
  }
}
