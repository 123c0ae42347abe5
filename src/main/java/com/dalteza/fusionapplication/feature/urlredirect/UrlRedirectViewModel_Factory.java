/*
 * Dagger factory that builds a UrlRedirectViewModel around a UrlRedirectRepository. Each call to
 * get pulls a repository from the provider and hands it to newInstance. create and newInstance are
 * static entry points, one for wiring a factory and one for constructing directly without a
 * factory.
 */
package com.dalteza.fusionapplication.feature.urlredirect;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UrlRedirectViewModel_Factory implements Factory<UrlRedirectViewModel> {
  private final Provider<UrlRedirectRepository> repositoryProvider;

  public UrlRedirectViewModel_Factory(Provider<UrlRedirectRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UrlRedirectViewModel get() {
    // Each call builds a new view model, and nothing is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static UrlRedirectViewModel_Factory create(
      Provider<UrlRedirectRepository> repositoryProvider) {
    return new UrlRedirectViewModel_Factory(repositoryProvider);
  }

  public static UrlRedirectViewModel newInstance(UrlRedirectRepository repository) {
    return new UrlRedirectViewModel(repository);
  }
}
