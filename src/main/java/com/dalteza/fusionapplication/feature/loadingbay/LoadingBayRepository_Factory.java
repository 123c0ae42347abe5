/*
 * Supplies LoadingBayRepository instances to Dagger by pulling a LoadingBayService from the held
 * provider on each get() and passing it to newInstance, which calls the repository constructor.
 * create() wraps a provider, while newInstance accepts a ready service directly.
 */
package com.dalteza.fusionapplication.feature.loadingbay;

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
    "rawtypes"
})
public final class LoadingBayRepository_Factory implements Factory<LoadingBayRepository> {
  private final Provider<LoadingBayService> apiProvider;

  public LoadingBayRepository_Factory(Provider<LoadingBayService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LoadingBayRepository get() {
    // A new repository is built on every call; nothing here caches it, so any reuse must come from
    // how the component wraps this factory.
    return newInstance(apiProvider.get());
  }

  public static LoadingBayRepository_Factory create(Provider<LoadingBayService> apiProvider) {
    return new LoadingBayRepository_Factory(apiProvider);
  }

  public static LoadingBayRepository newInstance(LoadingBayService api) {
    return new LoadingBayRepository(api);
  }
}
