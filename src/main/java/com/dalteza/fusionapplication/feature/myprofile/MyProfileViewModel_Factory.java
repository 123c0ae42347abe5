/*
 * Builds MyProfileViewModel for Dagger from six dependency providers: a CbreConfig, the
 * registration, settings, subscription and change-building repositories, and a ResourceProvider.
 * The component calls create() once with the providers, then calls get() whenever a view model is
 * needed. get() reads each provider in turn and passes the values to newInstance, which invokes
 * the constructor. The provider fields are final and set only in the constructor, so one factory
 * always draws from the same sources.
 */
package com.dalteza.fusionapplication.feature.myprofile;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.feature.registration.RegistrationRepository;
import com.dalteza.fusionapplication.feature.subscription.SubscriptionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyProfileViewModel_Factory implements Factory<MyProfileViewModel> {
  /**
   * The factory stores providers, not their values, so dependencies are resolved at each get()
   * rather than when the factory is wired.
   */
  private final Provider<CbreConfig> cbreConfigProvider;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ChangeBuildingRepository> changeBuildingRepositoryProvider;

  public MyProfileViewModel_Factory(Provider<CbreConfig> cbreConfigProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ChangeBuildingRepository> changeBuildingRepositoryProvider) {
    this.cbreConfigProvider = cbreConfigProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.changeBuildingRepositoryProvider = changeBuildingRepositoryProvider;
  }

  @Override
  public MyProfileViewModel get() {
    // The six values are fetched left to right, and each call yields a fresh MyProfileViewModel. A
    // provider that throws stops construction before the view model's constructor runs.
    return newInstance(cbreConfigProvider.get(), registrationRepositoryProvider.get(), settingsRepositoryProvider.get(), subscriptionRepositoryProvider.get(), resourceProvider.get(), changeBuildingRepositoryProvider.get());
  }

  public static MyProfileViewModel_Factory create(Provider<CbreConfig> cbreConfigProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ChangeBuildingRepository> changeBuildingRepositoryProvider) {
    return new MyProfileViewModel_Factory(cbreConfigProvider, registrationRepositoryProvider, settingsRepositoryProvider, subscriptionRepositoryProvider, resourceProvider, changeBuildingRepositoryProvider);
  }

  /**
   * Parameter order mirrors the MyProfileViewModel constructor. A new dependency there needs a
   * field, a constructor parameter, a create() parameter and an argument in get() here.
   */
  public static MyProfileViewModel newInstance(CbreConfig cbreConfig,
      RegistrationRepository registrationRepository, SettingsRepository settingsRepository,
      SubscriptionRepository subscriptionRepository, ResourceProvider resourceProvider,
      ChangeBuildingRepository changeBuildingRepository) {
    return new MyProfileViewModel(cbreConfig, registrationRepository, settingsRepository, subscriptionRepository, resourceProvider, changeBuildingRepository);
  }
}
