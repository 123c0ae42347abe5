/*
 * A Dagger factory: each get builds a new AlActionProvider and create builds a new factory, with
 * no caching here.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.Factory;

public final class AlActionProvider_Factory implements Factory<AlActionProvider> {
  @Override public AlActionProvider get() {
    return new AlActionProvider();
  }

  public static AlActionProvider_Factory create() {
    return new AlActionProvider_Factory();
  }
}
