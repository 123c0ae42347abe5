/*
 * Registers NewsListViewModel for lookup by class: KeyModule contributes the class to the key set
 * held in the activity-retained component, and BindsModule contributes the binding from that key
 * to the instance inside the view model component.
 */
package com.dalteza.fusionapplication.feature.news.list;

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
    topLevelClass = NewsListViewModel.class
)
public final class NewsListViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(NewsListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds rather than provides, so the map entry reuses however NewsListViewModel itself is
     * constructed, upcast to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NewsListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewsListViewModel vm);
  }
}
