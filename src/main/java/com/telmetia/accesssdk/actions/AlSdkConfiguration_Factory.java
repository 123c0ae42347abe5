/*
 * Builds AlSdkConfiguration objects by taking one mutable configuration, one service provider and
 * one action provider from three injected Provider instances and passing them to the constructor.
 * The static create and newInstance methods let callers build the factory or the configuration
 * without an existing factory instance.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlSdkConfiguration_Factory implements Factory<AlSdkConfiguration> {
  private final Provider<AlMutableSdkConfiguration> configProvider;

  private final Provider<AlServiceProvider> serviceProvider;

  private final Provider<AlActionProvider> actionProvider;

  public AlSdkConfiguration_Factory(
      Provider<AlMutableSdkConfiguration> configProvider,
      Provider<AlServiceProvider> serviceProvider,
      Provider<AlActionProvider> actionProvider) {
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
    this.actionProvider = actionProvider;
  }

  /**
   * Each call asks all three providers again, so whether the parts are shared between results
   * depends on how those providers are scoped.
   */
  @Override public AlSdkConfiguration get() {
    return newInstance(configProvider.get(), serviceProvider.get(), actionProvider.get());
  }

  public static AlSdkConfiguration_Factory create(
      Provider<AlMutableSdkConfiguration> configProvider,
      Provider<AlServiceProvider> serviceProvider,
      Provider<AlActionProvider> actionProvider) {
    return new AlSdkConfiguration_Factory(configProvider, serviceProvider, actionProvider);
  }

  /**
   * The parameters are typed Object and cast back here, so an argument of the wrong type fails at
   * this call with ClassCastException.
   */
  public static AlSdkConfiguration newInstance(
      Object config, Object serviceProvider,
      Object actionProvider) {
    return new AlSdkConfiguration((AlMutableSdkConfiguration) config, (AlServiceProvider) serviceProvider, (AlActionProvider) actionProvider);
  }
}
