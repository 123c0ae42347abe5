/*
 * Makes NewsArticleViewModel visible to Hilt's view model lookup: KeyModule, in the
 * activity-retained component, adds the class to a key set, and BindsModule, in the view model
 * component, maps the same lazily loaded class key to the ViewModel instance.
 */
package com.dalteza.fusionapplication.feature.news.article;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = NewsArticleViewModel.class
)
public final class NewsArticleViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(NewsArticleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set is used, so the boolean is always true.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(NewsArticleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewsArticleViewModel vm);
  }
}
