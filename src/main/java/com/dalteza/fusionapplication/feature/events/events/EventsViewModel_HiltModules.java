/*
 * Registers EventsViewModel with Hilt's view-model lookup. BindsModule, in the view-model
 * component, maps the class key to the view model as a ViewModel, so it can be created on request.
 * KeyModule, in the activity-retained component, puts a true marker under the same key into the
 * key set, so Hilt recognizes the class as injectable.
 */
package com.dalteza.fusionapplication.feature.events.events;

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
    topLevelClass = EventsViewModel.class
)
public final class EventsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(EventsViewModel.class)
    public abstract ViewModel binds(EventsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EventsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
