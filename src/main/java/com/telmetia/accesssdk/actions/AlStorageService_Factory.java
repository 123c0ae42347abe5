/*
 * Supplies AlStorageService objects: create returns one shared factory held in a lazily loaded
 * holder class, while get and newInstance build a new service on every call.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.Factory;

public final class AlStorageService_Factory implements Factory<AlStorageService> {
  @Override public AlStorageService get() {
    return newInstance();
  }

  public static AlStorageService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlStorageService newInstance() {
    return new AlStorageService();
  }

  private abstract static class InstanceHolder {
    private static final AlStorageService_Factory INSTANCE = new AlStorageService_Factory();
  }
}
