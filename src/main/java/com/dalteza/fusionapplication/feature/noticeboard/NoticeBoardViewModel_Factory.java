/*
 * Builds NoticeBoardViewModel objects for Dagger. get asks the stored provider for a
 * NoticeBoardRepository and hands it to newInstance, which calls the view model constructor. Since
 * newInstance always constructs anew, each get gives a fresh view model. create wraps a provider
 * for the component.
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
public final class NoticeBoardViewModel_Factory implements Factory<NoticeBoardViewModel> {
  private final Provider<NoticeBoardRepository> repositoryProvider;

  public NoticeBoardViewModel_Factory(Provider<NoticeBoardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NoticeBoardViewModel get() {
    // The repository is resolved only when a view model is actually requested, not when the
    // factory is built.
    return newInstance(repositoryProvider.get());
  }

  public static NoticeBoardViewModel_Factory create(
      Provider<NoticeBoardRepository> repositoryProvider) {
    return new NoticeBoardViewModel_Factory(repositoryProvider);
  }

  public static NoticeBoardViewModel newInstance(NoticeBoardRepository repository) {
    return new NoticeBoardViewModel(repository);
  }
}
