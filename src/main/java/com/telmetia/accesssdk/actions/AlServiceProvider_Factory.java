/*
 * Creates an AlServiceProvider and fills it with five default services. get builds a provider
 * through newInstance, then passes it with one object from each of the five service providers to
 * AlServiceProvider_MembersInjector.injectRegisterDefaultServices, which registers each under its
 * interface class. The factory keeps no instance between calls, so each get returns a new
 * provider.
 */
package com.telmetia.accesssdk.actions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlServiceProvider_Factory implements Factory<AlServiceProvider> {
  private final Provider<IAlEnrollmentService> enrollmentServiceProvider;

  private final Provider<IAlRightsService> alRightsServiceProvider;

  private final Provider<IAlStorageService> alStorageServiceProvider;

  private final Provider<IAlDeviceSearchService> alDeviceSearchServiceProvider;

  private final Provider<IAlAuthenticationService> alAuthenticationServiceProvider;

  public AlServiceProvider_Factory(
      Provider<IAlEnrollmentService> enrollmentServiceProvider,
      Provider<IAlRightsService> alRightsServiceProvider,
      Provider<IAlStorageService> alStorageServiceProvider,
      Provider<IAlDeviceSearchService> alDeviceSearchServiceProvider,
      Provider<IAlAuthenticationService> alAuthenticationServiceProvider) {
    this.enrollmentServiceProvider = enrollmentServiceProvider;
    this.alRightsServiceProvider = alRightsServiceProvider;
    this.alStorageServiceProvider = alStorageServiceProvider;
    this.alDeviceSearchServiceProvider = alDeviceSearchServiceProvider;
    this.alAuthenticationServiceProvider = alAuthenticationServiceProvider;
  }

  @Override public AlServiceProvider get() {
    // The no-argument constructor is used here and registration happens in the next step;
    // returning the instance before that step would give a provider without these five
    // registrations.
    AlServiceProvider instance = newInstance();
    // The arguments must stay in this order (enrollment, rights, storage, device search,
    // authentication) because the injector casts the first four from Object by position.
    AlServiceProvider_MembersInjector.injectRegisterDefaultServices(instance, enrollmentServiceProvider.get(), alRightsServiceProvider.get(), alStorageServiceProvider.get(), alDeviceSearchServiceProvider.get(), alAuthenticationServiceProvider.get());
    return instance;
  }

  public static AlServiceProvider_Factory create(
      Provider<IAlEnrollmentService> enrollmentServiceProvider,
      Provider<IAlRightsService> alRightsServiceProvider,
      Provider<IAlStorageService> alStorageServiceProvider,
      Provider<IAlDeviceSearchService> alDeviceSearchServiceProvider,
      Provider<IAlAuthenticationService> alAuthenticationServiceProvider) {
    return new AlServiceProvider_Factory(enrollmentServiceProvider, alRightsServiceProvider, alStorageServiceProvider, alDeviceSearchServiceProvider, alAuthenticationServiceProvider);
  }

  /**
   * A provider made here directly gets none of the five default registrations.
   */
  public static AlServiceProvider newInstance() {
    return new AlServiceProvider();
  }
}
