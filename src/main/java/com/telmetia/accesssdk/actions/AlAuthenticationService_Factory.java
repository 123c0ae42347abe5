/*
 * Dagger factory whose get builds a new AlAuthenticationService on every call; create returns a
 * new factory.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.Factory;

public final class AlAuthenticationService_Factory implements Factory<AlAuthenticationService> {
  @Override public AlAuthenticationService get() {
    return new AlAuthenticationService();
  }

  public static AlAuthenticationService_Factory create() {
    return new AlAuthenticationService_Factory();
  }
}
