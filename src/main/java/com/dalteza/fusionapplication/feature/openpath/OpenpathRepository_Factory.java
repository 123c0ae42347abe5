/*
 * Creates OpenpathRepository objects from providers of the manager, the service, a
 * ResourceProvider, a Gson instance and the CbreConfig. get() resolves all five providers on every
 * call and builds a new repository through newInstance, so this class never keeps a repository.
 * create only stores the providers. newInstance constructs the repository directly when the five
 * dependencies are already available.
 */
package com.dalteza.fusionapplication.feature.openpath;

import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.base.ResourceProvider;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OpenpathRepository_Factory implements Factory<OpenpathRepository> {
  /**
   * The providers are stored in the same order as the repository constructor's parameters, and
   * get() passes the resolved values by position in that order.
   */
  private final Provider<OpenpathManager> managerProvider;

  private final Provider<OpenpathService> serviceProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CbreConfig> cbreConfigProvider;

  public OpenpathRepository_Factory(Provider<OpenpathManager> managerProvider,
      Provider<OpenpathService> serviceProvider, Provider<ResourceProvider> resourcesProvider,
      Provider<Gson> gsonProvider, Provider<CbreConfig> cbreConfigProvider) {
    this.managerProvider = managerProvider;
    this.serviceProvider = serviceProvider;
    this.resourcesProvider = resourcesProvider;
    this.gsonProvider = gsonProvider;
    this.cbreConfigProvider = cbreConfigProvider;
  }

  @Override
  public OpenpathRepository get() {
    return newInstance(managerProvider.get(), serviceProvider.get(), resourcesProvider.get(), gsonProvider.get(), cbreConfigProvider.get());
  }

  public static OpenpathRepository_Factory create(Provider<OpenpathManager> managerProvider,
      Provider<OpenpathService> serviceProvider, Provider<ResourceProvider> resourcesProvider,
      Provider<Gson> gsonProvider, Provider<CbreConfig> cbreConfigProvider) {
    return new OpenpathRepository_Factory(managerProvider, serviceProvider, resourcesProvider, gsonProvider, cbreConfigProvider);
  }

  public static OpenpathRepository newInstance(OpenpathManager manager, OpenpathService service,
      ResourceProvider resources, Gson gson, CbreConfig cbreConfig) {
    return new OpenpathRepository(manager, service, resources, gson, cbreConfig);
  }
}
