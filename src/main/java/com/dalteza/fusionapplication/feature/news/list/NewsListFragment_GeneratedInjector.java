/*
 * Declares the member-injection method the fragment component provides, through which a
 * NewsListFragment instance receives its injected fields.
 */
package com.dalteza.fusionapplication.feature.news.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewsListFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface NewsListFragment_GeneratedInjector {
  void injectNewsListFragment(NewsListFragment newsListFragment);
}
