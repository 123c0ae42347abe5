/*
 * Declares the entry point the fragment component implements, so that NewsArticleFragment fields
 * can be filled in by injectNewsArticleFragment once that component is built.
 */
package com.dalteza.fusionapplication.feature.news.article;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewsArticleFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface NewsArticleFragment_GeneratedInjector {
  void injectNewsArticleFragment(NewsArticleFragment newsArticleFragment);
}
