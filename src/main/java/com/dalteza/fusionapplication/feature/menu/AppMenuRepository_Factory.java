/*
 * Builds AppMenuRepository instances for Dagger from a provider of AppMenuService. get asks the
 * provider for a service on each call and passes it to newInstance, which the static create and
 * newInstance methods also allow callers to use directly.
 */
package com.dalteza.fusionapplication.feature.menu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppMenuRepository_Factory implements Factory<AppMenuRepository> {
  private final Provider<AppMenuService> apiProvider;

  public AppMenuRepository_Factory(Provider<AppMenuService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AppMenuRepository get() {
    // Each call builds a new repository rather than reusing one.
    return newInstance(apiProvider.get());
  }

  public static AppMenuRepository_Factory create(Provider<AppMenuService> apiProvider) {
    return new AppMenuRepository_Factory(apiProvider);
  }

  public static AppMenuRepository newInstance(AppMenuService api) {
    return new AppMenuRepository(api);
  }
}
