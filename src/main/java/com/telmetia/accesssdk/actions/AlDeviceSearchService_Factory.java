/*
 * Dagger factory whose get builds a new AlDeviceSearchService on every call; create returns a new
 * factory.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.Factory;

public final class AlDeviceSearchService_Factory implements Factory<AlDeviceSearchService> {
  @Override public AlDeviceSearchService get() {
    return new AlDeviceSearchService();
  }

  public static AlDeviceSearchService_Factory create() {
    return new AlDeviceSearchService_Factory();
  }
}
