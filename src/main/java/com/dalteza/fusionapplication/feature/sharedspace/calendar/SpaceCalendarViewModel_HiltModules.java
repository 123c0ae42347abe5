/*
 * Registers SpaceCalendarViewModel with Hilt's view-model lookup in two parts. BindsModule, in the
 * view-model component, adds the concrete class as a ViewModel into a map keyed by its class.
 * KeyModule, in the activity-retained component, adds the same class key to a key-set map.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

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
    topLevelClass = SpaceCalendarViewModel.class
)
public final class SpaceCalendarViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(SpaceCalendarViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SpaceCalendarViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SpaceCalendarViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant true; the class key on this entry is what carries the registration.
      return true;
    }
  }
}
