/*
 * Creates SplashViewModel instances for Dagger from eight providers, one per constructor
 * dependency. get() asks every provider for a value on each call and passes the values to
 * newInstance in constructor order. Each call therefore yields a new ViewModel, with whatever
 * scoping each binding applies to its dependency. create builds a factory from the same providers,
 * and newInstance takes the dependencies directly, without providers.
 */
package com.dalteza.fusionapplication.feature.splash;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.repository.BuildingRepository;
import com.dalteza.fusionapplication.feature.home.HomeRepository;
import com.dalteza.fusionapplication.feature.menu.AppMenuRepository;
import com.dalteza.fusionapplication.feature.registration.RegistrationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * Providers are stored unresolved. Nothing is obtained from them until get() runs, so building
   * the factory creates no repository.
   */
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<AppMenuRepository> appMenuRepositoryProvider;

  private final Provider<BuildingRepository> buildingRepositoryProvider;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  private final Provider<SharedPrefWrapper> sharedPrefWrapperProvider;

  /**
   * Supplies the constructor's resources parameter, whose type is ResourceProvider.
   */
  private final Provider<ResourceProvider> resourcesProvider;

  public SplashViewModel_Factory(Provider<HomeRepository> homeRepositoryProvider,
      Provider<AppMenuRepository> appMenuRepositoryProvider,
      Provider<BuildingRepository> buildingRepositoryProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<CbreConfig> cbreConfigProvider, Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.appMenuRepositoryProvider = appMenuRepositoryProvider;
    this.buildingRepositoryProvider = buildingRepositoryProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.cbreConfigProvider = cbreConfigProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SplashViewModel get() {
    // Providers are queried in constructor order. Whether the same repository or config instance
    // comes back across calls depends on each binding's scope, not on this factory.
    return newInstance(homeRepositoryProvider.get(), appMenuRepositoryProvider.get(), buildingRepositoryProvider.get(), registrationRepositoryProvider.get(), configRepositoryProvider.get(), cbreConfigProvider.get(), sharedPrefWrapperProvider.get(), resourcesProvider.get());
  }

  /**
   * Static way to build the factory; it does the same as calling the constructor.
   */
  public static SplashViewModel_Factory create(Provider<HomeRepository> homeRepositoryProvider,
      Provider<AppMenuRepository> appMenuRepositoryProvider,
      Provider<BuildingRepository> buildingRepositoryProvider,
      Provider<RegistrationRepository> registrationRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<CbreConfig> cbreConfigProvider, Provider<SharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ResourceProvider> resourcesProvider) {
    return new SplashViewModel_Factory(homeRepositoryProvider, appMenuRepositoryProvider, buildingRepositoryProvider, registrationRepositoryProvider, configRepositoryProvider, cbreConfigProvider, sharedPrefWrapperProvider, resourcesProvider);
  }

  /**
   * Calls the SplashViewModel constructor directly, with arguments in the same order get() passes
   * them, for callers that already hold the dependencies.
   */
  public static SplashViewModel newInstance(HomeRepository homeRepository,
      AppMenuRepository appMenuRepository, BuildingRepository buildingRepository,
      RegistrationRepository registrationRepository, ConfigRepository configRepository,
      CbreConfig cbreConfig, SharedPrefWrapper sharedPrefWrapper, ResourceProvider resources) {
    return new SplashViewModel(homeRepository, appMenuRepository, buildingRepository, registrationRepository, configRepository, cbreConfig, sharedPrefWrapper, resources);
  }
}
