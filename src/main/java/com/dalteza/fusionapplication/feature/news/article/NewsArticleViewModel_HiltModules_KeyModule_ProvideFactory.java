/*
 * Wraps KeyModule.provide as a stateless Factory of Boolean qualified by the HiltViewModelMap
 * key-set marker, so each get returns true.
 */
package com.dalteza.fusionapplication.feature.news.article;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class NewsArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewsArticleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder is initialized only when create first reads INSTANCE, so all callers share
    // one instance without locking here.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewsArticleViewModel_HiltModules.KeyModule.provide();
  }

  private abstract static class InstanceHolder {
    private static final NewsArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsArticleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
