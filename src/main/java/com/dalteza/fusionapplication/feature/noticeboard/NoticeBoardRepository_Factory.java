/*
 * Builds NoticeBoardRepository objects for Dagger. get asks the stored provider for a
 * NoticeBoardService and passes it to newInstance, which calls the repository constructor, so each
 * get yields a new repository. create wraps a provider, and newInstance can be called directly
 * with a ready service.
 */
package com.dalteza.fusionapplication.feature.noticeboard;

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
public final class NoticeBoardRepository_Factory implements Factory<NoticeBoardRepository> {
  private final Provider<NoticeBoardService> serviceProvider;

  public NoticeBoardRepository_Factory(Provider<NoticeBoardService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public NoticeBoardRepository get() {
    // The service is fetched at each call and not cached here, so any sharing of one service
    // depends on how its provider is scoped.
    return newInstance(serviceProvider.get());
  }

  public static NoticeBoardRepository_Factory create(Provider<NoticeBoardService> serviceProvider) {
    return new NoticeBoardRepository_Factory(serviceProvider);
  }

  public static NoticeBoardRepository newInstance(NoticeBoardService service) {
    return new NoticeBoardRepository(service);
  }
}
