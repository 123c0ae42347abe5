/*
 * Dagger factory whose get builds a new AlEnrollmentService on every call; create returns a new
 * factory.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.Factory;

public final class AlEnrollmentService_Factory implements Factory<AlEnrollmentService> {
  @Override public AlEnrollmentService get() {
    return new AlEnrollmentService();
  }

  public static AlEnrollmentService_Factory create() {
    return new AlEnrollmentService_Factory();
  }
}
