/*
 * Builds NewsListViewModel from the same NewsRepository type the article screen uses; get reads
 * the repository provider once per call and hands the result to newInstance, the one place the
 * constructor is invoked.
 */
package com.dalteza.fusionapplication.feature.news.list;

import com.dalteza.fusionapplication.feature.news.NewsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NewsListViewModel_Factory implements Factory<NewsListViewModel> {
  private final Provider<NewsRepository> repositoryProvider;

  public NewsListViewModel_Factory(Provider<NewsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewsListViewModel get() {
    // Whether repository instances are shared depends on the provider's binding, not on this
    // factory, which stores nothing.
    return newInstance(repositoryProvider.get());
  }

  public static NewsListViewModel_Factory create(Provider<NewsRepository> repositoryProvider) {
    return new NewsListViewModel_Factory(repositoryProvider);
  }

  public static NewsListViewModel newInstance(NewsRepository repository) {
    return new NewsListViewModel(repository);
  }
}
