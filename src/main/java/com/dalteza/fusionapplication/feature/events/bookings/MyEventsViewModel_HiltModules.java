/*
 * Registers MyEventsViewModel with Hilt's view model lookup in two halves. KeyModule, installed in
 * the activity-retained component, adds the class to the set of known view model keys.
 * BindsModule, installed in the view model component, maps that same class key to the view model
 * Dagger constructs.
 */
package com.dalteza.fusionapplication.feature.events.bookings;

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
    topLevelClass = MyEventsViewModel.class
)
public final class MyEventsViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MyEventsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean value carries no meaning; only the presence of the class key in the key set
      // matters.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Adds no code of its own; it exposes the existing MyEventsViewModel binding as a ViewModel
     * under the shared class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MyEventsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MyEventsViewModel vm);
  }
}
