/*
 * Assembles HomeViewModel from six dependencies: the home, app menu, building and polls
 * repositories, a CbreConfig and a ResourceProvider. create stores one provider for each
 * dependency. get resolves all six in constructor order on every call and passes them to
 * newInstance, which invokes the HomeViewModel constructor. Every provider is asked again for each
 * view model, so two view models share a repository only if that repository's binding is scoped.
 */
package com.dalteza.fusionapplication.feature.home;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.dalteza.fusionapplication.data.repository.BuildingRepository;
import com.dalteza.fusionapplication.feature.menu.AppMenuRepository;
import com.dalteza.fusionapplication.feature.polls.PollsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * The fields are declared in the same order as the constructor arguments that get passes along.
   */
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<AppMenuRepository> appMenuRepositoryProvider;

  private final Provider<BuildingRepository> buildingRepositoryProvider;

  private final Provider<PollsRepository> pollsRepositoryProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  /**
   * Feeds the last argument of the view model constructor.
   */
  private final Provider<ResourceProvider> resourcesProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public HomeViewModel_Factory(Provider<HomeRepository> homeRepositoryProvider,
      Provider<AppMenuRepository> appMenuRepositoryProvider,
      Provider<BuildingRepository> buildingRepositoryProvider,
      Provider<PollsRepository> pollsRepositoryProvider, Provider<CbreConfig> cbreConfigProvider,
      Provider<ResourceProvider> resourcesProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.appMenuRepositoryProvider = appMenuRepositoryProvider;
    this.buildingRepositoryProvider = buildingRepositoryProvider;
    this.pollsRepositoryProvider = pollsRepositoryProvider;
    this.cbreConfigProvider = cbreConfigProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are never asked. The order must stay aligned with the parameter list of newInstance.
    return newInstance(homeRepositoryProvider.get(), appMenuRepositoryProvider.get(), buildingRepositoryProvider.get(), pollsRepositoryProvider.get(), cbreConfigProvider.get(), resourcesProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<AppMenuRepository> appMenuRepositoryProvider,
      Provider<BuildingRepository> buildingRepositoryProvider,
      Provider<PollsRepository> pollsRepositoryProvider,
      Provider<CbreConfig> cbreConfigProvider, Provider<ResourceProvider> resourcesProvider) {
    return new HomeViewModel_Factory(homeRepositoryProvider, appMenuRepositoryProvider, buildingRepositoryProvider, pollsRepositoryProvider, cbreConfigProvider, resourcesProvider);
  }

  /**
   * Takes the six dependencies already resolved. Each parameter has a distinct type, so passing
   * them in the wrong order fails to compile instead of failing at run time.
   */
  public static HomeViewModel newInstance(HomeRepository homeRepository,
      AppMenuRepository appMenuRepository, BuildingRepository buildingRepository,
      PollsRepository pollsRepository, CbreConfig cbreConfig,
      ResourceProvider resourceProvider) {
    return new HomeViewModel(homeRepository, appMenuRepository, buildingRepository, pollsRepository, cbreConfig, resourceProvider);
  }
}
