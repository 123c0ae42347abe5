/*
 * Builds SettingsRepository for Dagger around a SettingsService taken from the provider given to
 * create(). newInstance is static, so it also builds the repository directly from a service.
 */
package com.dalteza.fusionapplication.feature.myprofile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<SettingsService> apiProvider;

  public SettingsRepository_Factory(Provider<SettingsService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SettingsRepository get() {
    // Reads the provider on every call, producing a new repository each time.
    return newInstance(apiProvider.get());
  }

  public static SettingsRepository_Factory create(Provider<SettingsService> apiProvider) {
    return new SettingsRepository_Factory(apiProvider);
  }

  public static SettingsRepository newInstance(SettingsService api) {
    return new SettingsRepository(api);
  }
}
