/*
 * Registers the five default services on an AlServiceProvider that already exists. injectMembers
 * pulls one service from each stored Provider and forwards them to the static
 * injectRegisterDefaultServices, which AlServiceProvider_Factory also calls directly, so the
 * registration steps are shared by both paths. Each registration passes the service together with
 * its interface class to registerService.
 */
package com.telmetia.accesssdk.actions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlServiceProvider_MembersInjector implements MembersInjector<AlServiceProvider> {
  private final Provider<IAlEnrollmentService> enrollmentServiceProvider;

  private final Provider<IAlRightsService> alRightsServiceProvider;

  private final Provider<IAlStorageService> alStorageServiceProvider;

  private final Provider<IAlDeviceSearchService> alDeviceSearchServiceProvider;

  private final Provider<IAlAuthenticationService> alAuthenticationServiceProvider;

  public AlServiceProvider_MembersInjector(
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

  @Override
  public void injectMembers(AlServiceProvider instance) {
    // Each call requests objects from the providers again, so calling it twice on the same
    // instance registers a second set; what happens to earlier entries depends on registerService.
    injectRegisterDefaultServices(instance, enrollmentServiceProvider.get(), alRightsServiceProvider.get(), alStorageServiceProvider.get(), alDeviceSearchServiceProvider.get(), alAuthenticationServiceProvider.get());
  }

  public static MembersInjector<AlServiceProvider> create(
      Provider<IAlEnrollmentService> enrollmentServiceProvider,
      Provider<IAlRightsService> alRightsServiceProvider,
      Provider<IAlStorageService> alStorageServiceProvider,
      Provider<IAlDeviceSearchService> alDeviceSearchServiceProvider,
      Provider<IAlAuthenticationService> alAuthenticationServiceProvider) {
    return new AlServiceProvider_MembersInjector(enrollmentServiceProvider, alRightsServiceProvider, alStorageServiceProvider, alDeviceSearchServiceProvider, alAuthenticationServiceProvider);
  }

  /**
   * Four services arrive as Object and are cast to their interfaces below, while authentication is
   * already typed; a wrong argument throws ClassCastException at its cast, after any earlier
   * services have already been registered.
   */
  public static void injectRegisterDefaultServices(Object instance,
      Object enrollmentService, Object rightsService, Object storageService,
      Object deviceSearchService, IAlAuthenticationService authenticationService) {
    AlServiceProvider provider = (AlServiceProvider) instance;
    // The interface class literal is handed to registerService alongside each service, giving it
    // the type to register that service under.
    provider.registerService((IAlEnrollmentService) enrollmentService, IAlEnrollmentService.class);
    provider.registerService((IAlRightsService) rightsService, IAlRightsService.class);
    provider.registerService((IAlStorageService) storageService, IAlStorageService.class);
    provider.registerService((IAlDeviceSearchService) deviceSearchService, IAlDeviceSearchService.class);
    provider.registerService(authenticationService, IAlAuthenticationService.class);
  }
}
