/*
 * Dagger factory whose get builds a new AlRightsService on every call; create returns a new
 * factory.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.Factory;

public final class AlRightsService_Factory implements Factory<AlRightsService> {
  @Override public AlRightsService get() {
    return new AlRightsService();
  }

  public static AlRightsService_Factory create() {
    return new AlRightsService_Factory();
  }
}
