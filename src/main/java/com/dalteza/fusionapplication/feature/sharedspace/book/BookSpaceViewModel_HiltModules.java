/*
 * Registers BookSpaceViewModel with Hilt's ViewModel lookup under one class key in two maps.
 * BindsModule, in ViewModelComponent, maps the key to the injected instance. KeyModule, in
 * ActivityRetainedComponent, lists the key among known ViewModel classes before any is built.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = BookSpaceViewModel.class
)
public final class BookSpaceViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(BookSpaceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BookSpaceViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(BookSpaceViewModel.class)
    public static boolean provide() {
      // Only the key is used, so the value is the constant true.
      return true;
    }
  }
}
