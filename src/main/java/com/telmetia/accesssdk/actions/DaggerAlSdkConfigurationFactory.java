/*
 * Wires the objects that produce AlSdkConfiguration. initialize combines the five service
 * factories into an AlServiceProvider factory, then passes it with the mutable configuration and
 * action provider factories to AlSdkConfiguration_Factory, wrapped in DoubleCheck so
 * sdkConfiguration returns one instance per component. Both create and Builder.build construct a
 * component, whose constructor runs initialize.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAlSdkConfigurationFactory implements AlSdkConfigurationFactory {
  private Provider<AlServiceProvider> alServiceProvider;

  private Provider<AlSdkConfiguration> alSdkConfigurationProvider;

  private DaggerAlSdkConfigurationFactory() {

    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AlSdkConfigurationFactory create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {

    this.alServiceProvider = AlServiceProvider_Factory.create((Provider) AlEnrollmentService_Factory.create(), (Provider) AlRightsService_Factory.create(), (Provider) AlStorageService_Factory.create(), (Provider) AlDeviceSearchService_Factory.create(), (Provider) AlAuthenticationService_Factory.create());

    // alServiceProvider is not itself cached, but it is read only inside this double-checked
    // provider, so it is called once per component.
    this.alSdkConfigurationProvider = DoubleCheck.provider((Provider) AlSdkConfiguration_Factory.create(AlMutableSdkConfiguration_Factory.create(), alServiceProvider, AlActionProvider_Factory.create()));
  }

  @Override
  public AlSdkConfiguration sdkConfiguration() {
    return alSdkConfigurationProvider.get();
  }

  public static final class Builder {

    private Builder() {
    }

    public AlSdkConfigurationFactory build() {
      return new DaggerAlSdkConfigurationFactory();
    }
  }
}
