/*
 * Registers EventDetailsViewModel with Hilt's view-model lookup through two modules keyed by the
 * same class. BindsModule, in the view-model component, exposes the view model as a ViewModel map
 * entry so it can be created on request. KeyModule, in the activity-retained component, adds a
 * true marker under that key to the key set, so Hilt treats the class as injectable.
 */
package com.dalteza.fusionapplication.feature.events.details;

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
    topLevelClass = EventDetailsViewModel.class
)
public final class EventDetailsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(EventDetailsViewModel.class)
    public abstract ViewModel binds(EventDetailsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EventDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
