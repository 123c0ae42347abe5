/*
 * Builds ConfigRepository instances for Dagger. On each call, get() asks the stored ConfigService
 * provider for a service and passes it to newInstance, which calls the repository constructor.
 * create wraps a provider in a new factory.
 */
package com.dalteza.fusionapplication.feature.splash;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  private final Provider<ConfigService> apiProvider;

  public ConfigRepository_Factory(Provider<ConfigService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ConfigRepository get() {
    // The provider is queried on every get() call, not once when the factory is built.
    return newInstance(apiProvider.get());
  }

  public static ConfigRepository_Factory create(Provider<ConfigService> apiProvider) {
    return new ConfigRepository_Factory(apiProvider);
  }

  public static ConfigRepository newInstance(ConfigService api) {
    return new ConfigRepository(api);
  }
}
